/*
 * Retrofit callback with the same handling as MCPShareCallback. Success hides progress, toasts
 * "Shared successfully" and opens the tab screen, while failure only opens the tab screen.
 */
package app.mcp;

import android.widget.Toast;

import com.fenroza.app.features.mcp.MCPActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MCPShareRetryCallback implements Callback {

    public final MCPActivity activity;

    public MCPShareRetryCallback(MCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        com.google.gson.JsonElement res = (com.google.gson.JsonElement) o;
        MCPActivity.setProgressVisible(activity, false);
        Toast.makeText(activity, "Shared successfully", Toast.LENGTH_LONG).show();
        MCPActivity.goToTabScreenAction(activity);
    }

    @Override
    public void failure(RetrofitError error) {
        // The activity moves on to the tab screen whether or not the request succeeded.
        MCPActivity.goToTabScreenAction(activity);
    }
}
