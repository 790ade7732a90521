/*
 * Poll adapter listener for the user-topic screen that treats answering and skipping alike: both
 * pass the poll id to the activity's onMatchChanged.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.UserTopicPollsActivity;

public class UserTopicPollsListener implements PollsAdapter.PollsAdapterListener {
    public final UserTopicPollsActivity activity;

    public UserTopicPollsListener(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    @Override
    public void onPollAnswered(Long pollId) {

        activity.onMatchChanged(pollId);
    }

    @Override
    public void onPollSkipped(Long pollId) {

        activity.onMatchChanged(pollId);
    }
}
