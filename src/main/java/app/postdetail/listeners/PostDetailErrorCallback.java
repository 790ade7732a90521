/*
 * Request callback whose only effect is a toast of the error_occured string on failure; a
 * successful response is ignored, whatever its body.
 */
package app.postdetail.listeners;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class PostDetailErrorCallback implements Callback<JsonElement> {
  public final PostDetailActivity activity;

  public PostDetailErrorCallback(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void success(JsonElement jsonResponse, Response response) {

  }

  @Override public void failure(RetrofitError error) {
    FenrozaApp.showToastResource(activity.getApplicationContext(), R.string.error_occured);
  }
}
