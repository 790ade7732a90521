/*
 * Retrofit callback that checks a reply with ApiClient.isSuccessResponse and discards the result.
 * Failures are ignored, and the activity argument is not kept.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;
import com.google.gson.JsonElement;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VoidResponseCallback implements Callback {
    public VoidResponseCallback(ChatActivity chatActivity) {

    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        ApiClient.isSuccessResponse(jsonResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
