/*
 * Request callback that keeps no reference to the activity passed in and has empty success and
 * failure handlers, so the response is discarded.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class PostDetailUnusedCallback implements Callback<JsonElement> {
  public PostDetailUnusedCallback(PostDetailActivity activity) {
  }

  @Override public void success(JsonElement jsonResponse, Response response) {

  }

  @Override public void failure(RetrofitError error) {

  }
}
