/*
 * When the request succeeds, sets is_notification_on to false directly in the activity's post data
 * object; a failed request leaves the stored flag as it was.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PostNotificationOffCallback implements Callback<JsonElement> {
  public final PostDetailActivity activity;

  public PostNotificationOffCallback(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
    JsonObject data = PostDetailActivity.getPostData(activity);
    data.addProperty("is_notification_on", false);
  }

  @Override public void failure(RetrofitError error) {

  }
}
