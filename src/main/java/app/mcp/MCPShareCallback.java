/*
 * Retrofit callback for sharing from MCPActivity. On success it hides the progress indicator,
 * shows a long "Shared successfully" toast and moves to the tab screen. On failure it goes
 * straight to the tab screen.
 */
package app.mcp;

import android.widget.Toast;

import com.fenroza.app.features.mcp.MCPActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MCPShareCallback implements Callback {
    public final MCPActivity activity;

    public MCPShareCallback(MCPActivity activity) {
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
        MCPActivity.goToTabScreenAction(activity);
    }
}
