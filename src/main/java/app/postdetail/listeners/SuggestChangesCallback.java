package app.postdetail.listeners;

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
   * screen. Otherwise the screen stays open.
   */
  @Override public void success(JsonElement jsonResponse, Response response) {

    if (ApiClient.isSuccessResponse(jsonResponse, response))
    {
      Toast.makeText(submitListener.activity, "Change has been suggested", Toast.LENGTH_SHORT).show();
      submitListener.activity.finish();
    }
  }

  @Override public void failure(RetrofitError error) {

  }
}
