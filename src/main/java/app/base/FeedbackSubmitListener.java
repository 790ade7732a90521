/*
 * Sends the typed feedback when the send button is tapped, and swaps the button for a progress bar
 * until FeedbackSubmitCallback reports back.
 */
package app.base;

import android.app.Activity;
import android.view.View;

import app.api.ApiClient;
import app.dialog.AppUtils;
import com.fenroza.app.common.activity.UserFeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {

    public final UserFeedbackActivity activity;

    public FeedbackSubmitListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) view.getContext();
        String feedback = this.activity.feedbackEditText.getText().toString();
        // The button is hidden before the request starts, so it can't be tapped again while a
        // request is in flight. showError in the callback brings it back.
        this.activity.sendButton.animate().alpha(0);
        this.activity.sendButton.setVisibility(View.GONE);
        this.activity.doneProgressBar.animate().alpha(1);
        this.activity.doneProgressBar.setVisibility(View.VISIBLE);
        String deviceId = AppUtils.getDeviceId();
        ApiClient.apiService.writeFeedback(feedback, deviceId, this.activity.feedbackType, new FeedbackSubmitCallback(FeedbackSubmitListener.this));
    }

}
