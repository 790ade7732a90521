/*
 * Request callback that does nothing on success and, on failure, shows the error_occured string
 * resource as a toast using the activity's application context.
 */
package app.postdetail.listeners;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class PostDetailFailureCallback implements Callback<JsonElement> {
  public final PostDetailActivity activity;
  public PostDetailFailureCallback(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
  }

  @Override public void failure(RetrofitError error) {
    FenrozaApp.showToastResource(activity.getApplicationContext(), R.string.error_occured);
  }
}
