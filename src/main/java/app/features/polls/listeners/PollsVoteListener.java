/*
 * Adapter listener for PollsActivity. A skipped poll makes the activity record an opinion and
 * prompt, while an answered poll is ignored.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.PollsActivity;

public class PollsVoteListener implements PollsAdapter.PollsAdapterListener {

    public final PollsActivity activity;

    public PollsVoteListener(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPollSkipped(Long pollId) {
        PollsActivity.recordOpinionAndPrompt(activity);
    }

    @Override
    public void onPollAnswered(Long pollId) {

    }
}
