/*
 * Handles the response to cancelling a chat request. Success takes no action. On failure it shows
 * a toast, sets the chat status to the blank label and redraws the chat button.
 */
package app.features.userprofile.handlers;

import app.model.RequestState;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatCancelCallback implements Callback {

  public final UserProfileActivity activity;

  public ChatCancelCallback(UserProfileActivity activity) {
    this.activity = activity;
  }

  @Override public void success(Object o, Response response) {
    JsonElement jsonResponse = (JsonElement) o;

  }

  /**
   * Only a failed request changes local state here, so the button reflects the blank status after
   * the error toast.
   */
  @Override public void failure(RetrofitError error) {
    FenrozaApp.showShortToast(activity, "Something went wrong! Please try again.");
    activity.user.chatStatus = RequestState.BLANK.label;
    activity.updateChatButton();
  }
}
