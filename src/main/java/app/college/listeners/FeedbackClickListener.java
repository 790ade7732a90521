/*
 * Opens the user feedback screen from the college edit screen with an Intent that has no extras;
 * the edit screen stays open beneath it.
 */
package app.college.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.features.college.EditCollegeInfoActivity;

public class FeedbackClickListener implements View.OnClickListener {
    public final EditCollegeInfoActivity activity;

    public FeedbackClickListener(EditCollegeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent feedbackIntent = new Intent(activity, UserFeedbackActivity.class);
        activity.startActivity(feedbackIntent);
    }
}
