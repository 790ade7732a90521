package app.meetups.listeners;

import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.model2.Meetup;
import app.model2.MessageResponse;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupJoinCallback implements Callback {
    public final MeetupDetailsCardView cardView;

    public MeetupJoinCallback(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    /**
     * A true status completes the join. A HOUSE_FULL message replaces the card's meetup with the
     * returned data, resets the stored key and shows a toast. Any other false status reverts the card
     * to not going and redraws its action button.
     */
    @Override
    public void success(Object o, Response response) {
        MessageResponse messageResponse = (MessageResponse) o;
        if (messageResponse.getStatus()) {
            MeetupDetailsCardView.join(cardView, false);
        } else if ("HOUSE_FULL".equals(messageResponse.getMessage())) {
            MeetupDetailsCardView.setShowingAllComments(cardView, true);
            MeetupDetailsCardView.setMeetup(cardView, (Meetup) messageResponse.getData());
            UserPrefs.setJoinedMeetupId("");
            MeetupDetailsCardView.refreshButton(cardView);
            String toastMessage = cardView.getResources().getString(R.string.house_full_meetup_toast);
            Toast.makeText(cardView.getContext(), toastMessage, Toast.LENGTH_SHORT).show();
        } else {
            MeetupDetailsCardView.setShowingAllComments(cardView, true);
            MeetupDetailsCardView.getMeetup(cardView).setIsGoing(false);
            MeetupDetailsCardView.refreshButton(cardView);
        }
    }

    /**
     * On failure the card reverts to not going, and its action button is redrawn.
     */
    @Override
    public void failure(RetrofitError error) {
        MeetupDetailsCardView.setShowingAllComments(cardView, true);
        MeetupDetailsCardView.getMeetup(cardView).setIsGoing(false);
        UserPrefs.setJoinedMeetupId("");
        MeetupDetailsCardView.refreshButton(cardView);
    }
}
