/*
 * Checks a configuration reply and replaces the launcher with the maintenance screen when
 * under_maintenance is true; otherwise, and after any network failure, the launcher carries on.
 */
package app.login.callbacks;

import android.content.Intent;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the ops server's configuration: while it says "under_maintenance", the launcher gives way
 * to ServerMaintenanceActivity.
 */
public class MaintenanceCheckCallback implements Callback<JsonElement> {
    public final AppLauncherActivity activity;

    public MaintenanceCheckCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject configuration = jsonResponse.getAsJsonObject();
        // A missing key counts as no maintenance, so only an explicit true value redirects.
        if (configuration.has("under_maintenance") && configuration.get("under_maintenance").getAsBoolean()) {
            activity.startActivity(new Intent(activity, ServerMaintenanceActivity.class));
            // Finishing the launcher takes it off the back stack, so back from the maintenance
            // screen does not return to it.
            activity.finish();
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
