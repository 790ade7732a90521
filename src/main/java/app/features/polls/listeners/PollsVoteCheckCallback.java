/*
 * Second step when a poll that is already voted gets a new choice. It receives the revertPollVote
 * reply, and if the revert succeeded it casts the vote for answerId with PollsVoteResultCallback
 * handling that reply. A failed call or a refused revert clears the choice from the option's card.
 */
package app.features.polls.listeners;

import app.api.ApiClient;

import com.fenroza.app.features.polls.PollsCardView;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsVoteCheckCallback implements Callback<JsonElement> {

    /**
     * holder is the click listener whose OptionView leads to the card. pollId is carried on for
     * the later answered notice.
     */
    public final PollsVoteClickListener holder;
    public final Long answerId;
    public final Long pollId;

    public PollsVoteCheckCallback(PollsVoteClickListener holder, Long answerId, Long pollId) {
        this.holder = holder;
        this.answerId = answerId;
        this.pollId = pollId;
    }

    @Override
    public void failure(RetrofitError error) {
        PollsCardView.clearVote(holder.holder.cardView);
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        boolean isSuccess = ApiClient.isSuccessResponse(jsonResponse, response);
        // A response that is not a success ends the chain here, and the vote drawn on the card is cleared.
        if (isSuccess) {
            ApiClient.apiService.voteOnPoll(answerId, new PollsVoteResultCallback(this));
        } else {
            PollsCardView.clearVote(holder.holder.cardView);
        }
    }

}
