/*
 * Poll adapter listener for the min-topic screen. An answered poll only sets the activity's
 * pendingSync flag, while a skipped poll calls the static MinTopicPollsActivity.onPollAnswered
 * with the activity.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

public class MinTopicPollsListener implements PollsAdapter.PollsAdapterListener {
    public final MinTopicPollsActivity activity;

    public MinTopicPollsListener(MinTopicPollsActivity minTopicPollsActivity) {
            activity = minTopicPollsActivity;
    }

    @Override
    public void onPollAnswered(Long pollId) {

        activity.pendingSync = true;
    }

    @Override
    public void onPollSkipped(Long pollId) {

        MinTopicPollsActivity.onPollAnswered(activity);
    }
}
