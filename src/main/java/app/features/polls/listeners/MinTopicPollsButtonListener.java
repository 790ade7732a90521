/*
 * Click listener that ignores the tapped view and routes the tap to the min-topic polls activity
 * it was built with.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

/**
 * Calls the activity's onBackPressed().
 */
public class MinTopicPollsButtonListener implements View.OnClickListener {
    public final MinTopicPollsActivity activity;

    public MinTopicPollsButtonListener(MinTopicPollsActivity minTopicPollsActivity) {

        activity = minTopicPollsActivity;
    }

    @Override
    public void onClick(View view) {

        activity.onBackPressed();
    }
}
