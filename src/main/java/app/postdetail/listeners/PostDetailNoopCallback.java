/*
 * Request callback that ignores the activity it is given and does nothing on success or failure.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class PostDetailNoopCallback implements Callback<JsonElement> {
  public PostDetailNoopCallback(PostDetailActivity activity) {
  }

  @Override public void success(JsonElement jsonResponse, Response response) {

  }

  @Override public void failure(RetrofitError error) {

  }
}
