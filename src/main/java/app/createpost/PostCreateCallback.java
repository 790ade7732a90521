/*
 * Retrofit callback for submitting a new post. A successful response logs a share event, opens the
 * post detail screen for the returned post id flagged as new, increments the stored post counter
 * and finishes this activity with RESULT_OK. An unsuccessful response only shows a cannot-post
 * toast, and a network failure restores the header's post controls.
 */
package app.createpost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import app.session.AppPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostCreateCallback implements Callback<com.google.gson.JsonElement> {
    public final CreatePostRecoActivity activity;

    public PostCreateCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            FenrozaApp.logFacebookEvent(activity.getApplicationContext(), "Submit Share");
            Toast.makeText(activity, "Posted successfully!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, PostDetailActivity.class);
            // The response must be an object whose "post_id" is a primitive, or the cast or
            // getAsString throws before the detail screen starts.
            intent.putExtra("argPostId", ((com.google.gson.JsonPrimitive) jsonResponse.getAsJsonObject().get("post_id")).getAsString());
            intent.putExtra("isNewPost", true);
            activity.startActivity(intent);
            // The stored count defaults to 0 when absent, so a first post writes 1; commit writes
            // synchronously on this thread.
            int numPostsCount = AppPrefs.prefs.getInt("num_posts", 0);
            AppPrefs.editor.putInt("num_posts", numPostsCount + 1).commit();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.cannot_post), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // The post text and image show again in place of the progress indicator, and the buttons
        // are refreshed so posting can be retried.
        activity.headerFragment.createPostText.setVisibility(View.VISIBLE);
        activity.headerFragment.createPostImage.setVisibility(View.VISIBLE);
        activity.headerFragment.createPostProgress.setVisibility(View.GONE);
        CreatePostRecoActivity.refreshPostButtons(activity);
    }
}
