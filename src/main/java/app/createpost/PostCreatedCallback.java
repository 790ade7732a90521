/*
 * Handles the result of creating a post for a PostSubmitter. A network failure clears meetMode on
 * the submitter's screen. A success response opens PostDetailActivity for the new post and closes
 * the editor, and any other response shows the cannot_post toast while the editor stays open.
 */
package app.createpost;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostCreatedCallback implements Callback {

  public final PostSubmitter owner;
  public final Activity      activity;

  public PostCreatedCallback(PostSubmitter owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void failure(RetrofitError error) {
    // Only meetMode is reset; the user gets no message for a network failure.
    this.owner.screen.meetMode = false;
  }

  @Override
  public void success(Object o, Response response) {
    JsonElement result = (JsonElement)o;

    if (ApiClient.isSuccessResponse(result, response)) {
      Intent detailsIntent = new Intent(this.owner.screen, PostDetailActivity.class);
      JsonObject resultObj = result.getAsJsonObject();
      // The success body must carry "post_id". The detail screen receives it under "argPostId",
      // and "isNewPost" marks the post as just created.
      detailsIntent.putExtra("argPostId",
                             (((JsonPrimitive)resultObj.get("post_id")).getAsString()));
      detailsIntent.putExtra("isNewPost", true);
      this.owner.screen.startActivity(detailsIntent);
      // Finishing after starting the details screen removes the editor from the back stack, so
      // pressing back does not return to it.
      this.owner.screen.finish();
    } else {
      Toast.makeText(this.activity,
                     this.owner.screen.getResources().getString(R.string.cannot_post),
                     Toast.LENGTH_SHORT)
          .show();
    }
  }
}
