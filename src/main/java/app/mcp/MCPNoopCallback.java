/*
 * Retrofit callback that takes the response and does nothing with it, and also does nothing on
 * failure.
 */
package app.mcp;

import com.fenroza.app.features.mcp.MCPActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * MCPNoopCallback - Retrofit callback that ignores the response and any failure.
 */
public class MCPNoopCallback implements Callback {

    /**
     * The activity is accepted but not stored.
     */
    public MCPNoopCallback(MCPActivity mCPActivity) {
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast, so a body that is not a JsonElement throws here.
        JsonElement jsonResponse = (JsonElement) o;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
