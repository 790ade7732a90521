/*
 * Opens UserFeedbackActivity when clicked. The stored CreditsActivity serves as the Intent's
 * Context and starts it, and it is not finished, so it stays underneath.
 */
package app.credits.listener;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.features.credits.CreditsActivity;

public class FeedbackClickListener implements View.OnClickListener {
    public final CreditsActivity activity;

    public FeedbackClickListener(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserFeedbackActivity.class);
        activity.startActivity(intent);
    }
}
