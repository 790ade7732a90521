/*
 * Handles the reply to a first vote sent through voteOnPoll. It reports the poll to the card's
 * adapter listener, or removes the choice drawn on the card when the call fails.
 */
package app.features.polls.listeners;

import app.api.ApiClient;

import com.fenroza.app.features.polls.PollsCardView;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsVoteSubmitCallback implements Callback<JsonElement> {

    /**
     * Through the listener's OptionView this reaches the card, which holds both the drawn choice
     * to clear and the adapter listener to notify.
     */
    public final PollsVoteClickListener holder;
    public final Long pollId;

    public PollsVoteSubmitCallback(PollsVoteClickListener holder, Long pollId) {
        this.holder = holder;
        this.pollId = pollId;
    }

    @Override
    public void failure(RetrofitError error) {
        PollsCardView.clearVote(holder.holder.cardView);
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // On success the listener's onPollSkipped is called with this poll id; a refused vote is
        // cleared from the card.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            PollsCardView.getAdapterListener(holder.holder.cardView).onPollSkipped(pollId);
        } else {
            PollsCardView.clearVote(holder.holder.cardView);
        }
    }

}
