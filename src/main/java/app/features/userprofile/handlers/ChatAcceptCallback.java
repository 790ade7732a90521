/*
 * Handles the response to accepting a chat request on a user profile. A success response posts a
 * CountedFlag(true) on the app event bus. A rejected response or a network failure sets the user's
 * chat status to the received-request label and redraws the chat button.
 */
package app.features.userprofile.handlers;

import app.api.ApiClient;
import app.api.model.CountedFlag;
import app.model.RequestState;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatAcceptCallback implements Callback {

  public final UserProfileActivity activity;

  public ChatAcceptCallback(UserProfileActivity activity) {
    this.activity = activity;
  }

  @Override public void success(Object o, Response response) {
    JsonElement jsonResponse = (JsonElement) o;
    // Success is judged by ApiClient on both the JSON body and the HTTP response, not just on the
    // call completing.
    if (ApiClient.isSuccessResponse(jsonResponse, response)) {
      FenrozaApp.eventBus
          .post(new CountedFlag(true));
    } else {
      activity.user.chatStatus = RequestState.REQUEST_RECEIVED.label;
      activity.updateChatButton();
    }
  }

  @Override public void failure(RetrofitError error) {
    activity.user.chatStatus = RequestState.REQUEST_RECEIVED.label;
    activity.updateChatButton();
  }
}
