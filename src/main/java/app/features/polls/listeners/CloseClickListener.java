/*
 * Click listener that closes the user-topic polls screen by calling finish on the activity passed
 * in, whatever view was tapped.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.UserTopicPollsActivity;

public class CloseClickListener implements View.OnClickListener {
    public final UserTopicPollsActivity activity;

    public CloseClickListener(UserTopicPollsActivity userTopicPollsActivity) {
        activity = userTopicPollsActivity;

    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
