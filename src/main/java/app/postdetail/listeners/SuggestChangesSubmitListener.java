/*
 * Sends the text typed on the suggest changes screen as feedback of type POST_CHANGE_SUGGESTION,
 * together with user details from AppUtils; SuggestChangesCallback handles the reply.
 */
package app.postdetail.listeners;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.posts.details.SuggestChangesActivity;

import app.api.ApiClient;

public class SuggestChangesSubmitListener implements View.OnClickListener {

  public final SuggestChangesActivity activity;

  public SuggestChangesSubmitListener(SuggestChangesActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {

    // The send button is hidden and the progress bar shown before the request;
    // SuggestChangesCallback brings the button back if sending fails.
    activity.sendButton.animate().alpha(0.0f);
    activity.sendButton.setVisibility(View.GONE);
    activity.progressBar.animate().alpha(1.0f);
    activity.progressBar.setVisibility(View.VISIBLE);

    // The message is the activity's userId, then a blank line, then the typed feedback. For
    // example: "Post id - 42 \n\nTypo".
    String postDetails = "Post id - " + activity.userId + " " + "\n\n" + activity.feedbackEdit.getText().toString();
    String userDetails = AppUtils.getUserDetails();
    ApiClient.apiService.writeFeedback(postDetails, userDetails, "POST_CHANGE_SUGGESTION", new SuggestChangesCallback(this));
  }
}
