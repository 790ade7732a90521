/*
 * Callback for the unlike request that keeps nothing from its constructor argument and leaves both
 * outcomes empty, so the request's result changes nothing on screen.
 */
package app.postdetail.listeners;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class UnlikeCommentCallback implements Callback<JsonElement> {
  public UnlikeCommentCallback(CommentActionListener commentActionListener) {
  }

  @Override public void success(JsonElement jsonResponse, Response response) {

  }

  @Override public void failure(RetrofitError error) {

  }
}
