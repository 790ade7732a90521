/*
 * Handles the reply to a post report request: a success response shows a confirmation toast, and
 * failures or other replies show nothing.
 */
package app.postdetail.listeners;

import android.widget.Toast;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostReportCallback implements Callback<JsonElement> {

    public final PostDetailActivity activity;

    public PostReportCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Toast.makeText(activity.getApplicationContext(), "Post reported for moderation", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
