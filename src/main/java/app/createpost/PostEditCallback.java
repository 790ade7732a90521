/*
 * Retrofit callback for saving an edit to an existing post. A successful response opens the post
 * detail screen for the returned post id and finishes this activity, without the new-post flag,
 * result code or post counter update that creation uses. Other responses only toast, and a network
 * failure restores the header's post controls.
 */
package app.createpost;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostEditCallback implements Callback<com.google.gson.JsonElement> {
    public final CreatePostRecoActivity activity;

    public PostEditCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Toast.makeText(activity, "Edited Successfully!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, PostDetailActivity.class);
            // "post_id" must be a primitive in the response object; otherwise this line throws and
            // the detail screen never opens.
            intent.putExtra("argPostId", ((com.google.gson.JsonPrimitive) jsonResponse.getAsJsonObject().get("post_id")).getAsString());
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.cannot_post), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.headerFragment.createPostText.setVisibility(View.VISIBLE);
        activity.headerFragment.createPostImage.setVisibility(View.VISIBLE);
        activity.headerFragment.createPostProgress.setVisibility(View.GONE);
        CreatePostRecoActivity.refreshPostButtons(activity);
    }
}
