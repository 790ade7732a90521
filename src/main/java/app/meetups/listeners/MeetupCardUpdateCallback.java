package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.model2.MessageResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupCardUpdateCallback implements Callback {
    public final MeetupDetailsCardView cardView;

    public MeetupCardUpdateCallback(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    /**
     * Any success calls MeetupDetailsCardView.join with true. The response body is not read, and a failure
     * changes nothing.
     */
    @Override
    public void success(Object o, Response response) {
        MessageResponse messageResponse = (MessageResponse) o;
        MeetupDetailsCardView.join(cardView, true);
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
