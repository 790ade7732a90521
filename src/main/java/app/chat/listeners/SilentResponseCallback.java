/*
 * Completes a request without touching the UI: success only casts the result to a JSON element,
 * and failure takes no action.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.MeetupTabScreen;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SilentResponseCallback implements Callback {

  public SilentResponseCallback(MeetupTabScreen tabScreen) {

  }

  @Override public void success(Object o, Response response) {
    JsonElement jsonResponse = (JsonElement) o;
  }

  @Override public void failure(RetrofitError error) {

  }
}
