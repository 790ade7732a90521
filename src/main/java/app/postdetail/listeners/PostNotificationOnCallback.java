/*
 * When the request succeeds, sets is_notification_on to true in the post data object held by the
 * activity, changing that shared object directly; on failure nothing is updated.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PostNotificationOnCallback implements Callback<JsonElement> {
  public final PostDetailActivity activity;

  public PostNotificationOnCallback(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
    JsonObject data = PostDetailActivity.getPostData(activity);
    data.addProperty("is_notification_on", true);
  }

  @Override public void failure(RetrofitError error) {

  }
}
