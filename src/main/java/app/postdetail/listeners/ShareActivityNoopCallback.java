/*
 * Reports the result of a share request with a short toast. A response that ApiClient does not
 * accept as a success is passed to failure(null), so it shows the same retry message as a network
 * error.
 */
package app.postdetail.listeners;

import android.content.Context;

import app.api.ApiClient;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.ShareActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

/**
 * Tells whether the share went through. The screen has closed by then, so the application context
 * shows the message.
 */
public class ShareActivityNoopCallback implements Callback<JsonElement> {
  public final Context context;

  public ShareActivityNoopCallback(ShareActivity activity) {
    context = activity.getApplicationContext();
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
    if (ApiClient.isSuccessResponse(jsonResponse, response)) {
      FenrozaApp.showShortToast(context, "Shared successfully!");
    } else {
      // failure ignores its argument, so null carries no information here.
      failure(null);
    }
  }

  @Override public void failure(RetrofitError error) {
    FenrozaApp.showShortToast(context, "Unable to share. Please try again.");
  }
}
