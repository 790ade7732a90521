/*
 * Click handler for the submit control on the feedback screen; it passes the stored activity to
 * DontLikeAppFeedbackActivity.submitFeedback on each tap.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class FeedbackSubmitClickListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public FeedbackSubmitClickListener(DontLikeAppFeedbackActivity dontLikeAppFeedbackActivity) {
        activity = dontLikeAppFeedbackActivity;
    }

    @Override
    public void onClick(View view) {
        DontLikeAppFeedbackActivity.submitFeedback(activity);
    }
}
