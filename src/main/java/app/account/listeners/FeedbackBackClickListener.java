/*
 * Click handler that hands a tap on its view to the feedback activity's back handling, so the
 * control acts like the system back button.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class FeedbackBackClickListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public FeedbackBackClickListener(DontLikeAppFeedbackActivity dontLikeAppFeedbackActivity) {
        activity = dontLikeAppFeedbackActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
