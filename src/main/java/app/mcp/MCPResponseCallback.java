/*
 * Retrofit callback whose success path runs ApiClient.isSuccessResponse on the body. A failed
 * request does nothing.
 */
package app.mcp;

import com.fenroza.app.features.mcp.MCPActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MCPResponseCallback implements Callback {

    public MCPResponseCallback(MCPActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {

        com.google.gson.JsonElement res = (com.google.gson.JsonElement) o;
        // getAsJsonObject throws if the body is not a JSON object, so this precedes the success
        // check.
        res.getAsJsonObject();

        ApiClient.isSuccessResponse(res, response);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
