/*
 * Copies the flat entries of a settings reply into the app's SharedPreferences through a single
 * editor, picking each stored type from the JSON value. A failed request, a rejected reply or a
 * reply without "settings" writes nothing.
 */
package app.login.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.api.ApiClient;
import app.dialog.AppUtils;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the user's settings from /get_user_settings/ in the app settings store, each under the
 * name the server gives it (e.g. "shake_sensitivity_in_app", "shake_count_in_app"), so the screens
 * that read them find the server's values.
 */
public class FyTabSettingsCallback implements Callback<JsonElement> {
    public final Context context;

    public FyTabSettingsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (!ApiClient.isSuccessResponse(jsonResponse, response) || !jsonResponse.getAsJsonObject().has("settings")) {
            return;
        }
        JsonObject settings = jsonResponse.getAsJsonObject().getAsJsonObject("settings");
        SharedPreferences.Editor editor = AppUtils.getInstance(context).settings.edit();
        for (Map.Entry<String, JsonElement> setting : settings.entrySet()) {
            // Objects, arrays and JSON nulls are skipped, since a SharedPreferences entry can hold
            // only a flat value.
            if (!setting.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = setting.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                editor.putBoolean(setting.getKey(), value.getAsBoolean());
            } else if (value.isNumber() && value.getAsString().contains(".")) {
                editor.putFloat(setting.getKey(), value.getAsFloat());
            } else if (value.isNumber()) {
                editor.putInt(setting.getKey(), value.getAsInt());
            } else {
                // Anything left here is a JSON string, stored as text under the same key.
                editor.putString(setting.getKey(), value.getAsString());
            }
        }
        // apply() commits every entry of the loop together and writes to disk asynchronously.
        editor.apply();
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
