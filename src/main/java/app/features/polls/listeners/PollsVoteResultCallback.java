package app.features.polls.listeners;

import app.api.ApiClient;

import com.fenroza.app.features.polls.PollsCardView;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Second step of changing a vote, run after the previous vote was deleted.
 */
public class PollsVoteResultCallback implements Callback<JsonElement> {

    public final PollsVoteCheckCallback source;

    public PollsVoteResultCallback(PollsVoteCheckCallback source) {
        this.source = source;
    }

    @Override
    public void failure(RetrofitError error) {
        // If the new answer fails, the vote shown on the card is cleared.
        PollsCardView.clearVote(source.holder.holder.cardView);
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // On success the card's adapter listener is told the poll was answered; a refused vote is
        // cleared from the card.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            PollsCardView.getAdapterListener(source.holder.holder.cardView).onPollAnswered(source.pollId);
        } else {
            PollsCardView.clearVote(source.holder.holder.cardView);
        }
    }

}
