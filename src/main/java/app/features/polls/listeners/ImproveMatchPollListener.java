package app.features.polls.listeners;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

/**
 * Listener for the improve-match screen: answering sets hasVoted and refreshes the match,
 * while skipping does nothing.
 */
public class ImproveMatchPollListener implements PollsAdapter.PollsAdapterListener {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchPollListener(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPollSkipped(Long pollId) {

    }

    @Override
    public void onPollAnswered(Long pollId) {
        activity.hasVoted = true;
        PollsToImproveMatchActivity.fetchPostMatchOf(activity);
    }

}
