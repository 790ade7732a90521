/*
 * Handles the reply to a post delete request. Only a success response acts: it returns RESULT_OK
 * with the action "user_post_deleted" to the caller, closes the detail screen, and shows a toast.
 * Failures and non-success replies leave the screen as it is.
 */
package app.postdetail.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostDeleteCallback implements Callback<JsonElement> {

    public final PostDetailActivity activity;

    public PostDeleteCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Intent deleteIntent = new Intent();
            deleteIntent.setAction("user_post_deleted");
            // The result is set before finish so the calling screen receives it.
            activity.setResult(Activity.RESULT_OK, deleteIntent);
            activity.finish();
            // The toast uses the application context, which outlives the finishing activity.
            Toast.makeText(activity.getApplicationContext(), "Post deleted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
