/*
 * Callback for the like request that ignores its constructor argument and does nothing on success
 * or failure, so the result leaves the screen as it is.
 */
package app.postdetail.listeners;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class LikeCommentCallback implements Callback<JsonElement> {
  public LikeCommentCallback(CommentActionListener commentActionListener) {
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
  }

  @Override public void failure(RetrofitError error) {

  }
}
