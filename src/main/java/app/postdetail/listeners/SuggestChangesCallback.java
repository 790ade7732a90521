package app.postdetail.listeners;

import android.view.View;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.api.ApiClient;
import com.google.gson.JsonElement;

public class SuggestChangesCallback implements Callback<JsonElement> {

  public final SuggestChangesSubmitListener submitListener;

  public SuggestChangesCallback(SuggestChangesSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  /**
   * Only a response that ApiClient accepts as a success shows the confirmation and closes the
   * screen. Otherwise the screen stays open with the send button back.
   */
  @Override public void success(JsonElement jsonResponse, Response response) {

    if (ApiClient.isSuccessResponse(jsonResponse, response))
    {
      Toast.makeText(submitListener.activity, "Change has been suggested", Toast.LENGTH_SHORT).show();
      submitListener.activity.finish();
    }
    else
    {
      showError();
    }
  }

  @Override public void failure(RetrofitError error) {
    showError();
  }

  private void showError() {
    submitListener.activity.progressBar.setVisibility(View.GONE);
    submitListener.activity.sendButton.setVisibility(View.VISIBLE);
    submitListener.activity.sendButton.animate().alpha(1.0f);
    Toast.makeText(submitListener.activity, "Unable to send. Please try again.", Toast.LENGTH_SHORT).show();
  }
}
