/*
 * Retrofit callback with a JSON body: success checks the body and raw response with
 * ApiClient.isSuccessResponse, and failure runs no code.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentDeleteCallback implements Callback<JsonElement> {

    public CommentDeleteCallback(PostDetailActivity postDetailActivity) {

    }

    @Override
    public void success(JsonElement response, Response raw) {
        boolean done = ApiClient.isSuccessResponse(response, raw);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
