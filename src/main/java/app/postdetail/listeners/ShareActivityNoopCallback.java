package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.ShareActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

/**
 * Callback whose result is not used. The activity argument is not stored.
 */
public class ShareActivityNoopCallback implements Callback<JsonElement> {
  public ShareActivityNoopCallback(ShareActivity activity) {
  }

  @Override public void success(JsonElement jsonResponse, Response response) {

  }

  @Override public void failure(RetrofitError error) {

  }
}
