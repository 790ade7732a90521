package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

/**
 * Although this is the refresh button, it calls proceedAfterPolls, the same as MinTopicPollsLoader's
 * okay.
 */
public class MinTopicRefreshClickListener implements View.OnClickListener {
    public final MinTopicPollsActivity activity;

    public MinTopicRefreshClickListener(MinTopicPollsActivity minTopicPollsActivity) {
        activity = minTopicPollsActivity;

    }

    @Override
    public void onClick(View view) {

        activity.proceedAfterPolls();
    }
}
