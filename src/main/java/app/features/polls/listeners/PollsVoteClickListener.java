/*
 * Starts a vote when a poll option is clicked. The answer id comes from the view's tag. If the
 * poll's is_voted flag is set, the old vote is first reverted through PollsVoteCheckCallback;
 * otherwise voteOnPoll is called directly with PollsVoteSubmitCallback.
 */
package app.features.polls.listeners;

import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.features.polls.PollsCardView;

import com.google.gson.JsonPrimitive;

public class PollsVoteClickListener implements View.OnClickListener {

    public final PollsCardView.OptionView holder;

    public PollsVoteClickListener(PollsCardView.OptionView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Long answerId = (Long) view.getTag();
        boolean isVoted = ((JsonPrimitive) PollsCardView.getPoll(holder.cardView).get("is_voted")).getAsBoolean();
        final Long pollId = ((JsonPrimitive) PollsCardView.getPoll(holder.cardView).get("id")).getAsLong();
        if (isVoted) {
            ApiClient.apiService.revertPollVote(pollId, new PollsVoteCheckCallback(this, answerId, pollId));
        } else {
            ApiClient.apiService.voteOnPoll(answerId, new PollsVoteSubmitCallback(this, pollId));
        }
        // The choice is drawn on the card at once, before either request replies. The callbacks
        // clear it again if a call fails or is refused.
        PollsCardView.vote(holder.cardView, answerId.intValue());
    }

}
