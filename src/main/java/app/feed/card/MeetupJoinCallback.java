/*
 * Retrofit callback for a meetup join request from a feed card; it maps the response onto the
 * card's state and action button. A true status passes the joined flag on to applyGoingState. A
 * HOUSE_FULL message replaces the card's meetup with the returned data, clears the stored
 * joined-meetup id and shows a toast. Any other reply, or a network failure, marks the meetup as
 * not going and redraws the button.
 */
package app.feed.card;

import android.content.res.Resources;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;

import app.model2.MessageResponse;
import app.model2.Meetup;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the join response for a meetup card; joined is passed on as applyGoingState's leave-flow flag.
 */
public class MeetupJoinCallback implements Callback {

    public final FeedMeetupCardView owner;
    public final boolean joined;

    public MeetupJoinCallback(FeedMeetupCardView owner, boolean joined) {
        this.owner = owner;
        this.joined = joined;
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to MessageResponse; any other type throws ClassCastException.
        MessageResponse messageResponse = (MessageResponse) o;
        if (messageResponse.getStatus()) {
            FeedMeetupCardView.applyGoingState(owner, joined);
        } else if ("HOUSE_FULL".equals(messageResponse.getMessage())) {
            // Setting loaded before refreshActionButton makes the joining animation listener stop
            // showing the joining label.
            FeedMeetupCardView.setLoaded(owner, true);
            FeedMeetupCardView.setMeetup(owner, (Meetup) messageResponse.getData());
            UserPrefs.setJoinedMeetupId("");
            FeedMeetupCardView.refreshActionButton(owner);
            Resources resources = owner.getResources();
            String toastMsg = resources.getString(R.string.house_full_meetup_toast);
            Toast.makeText(owner.getContext(), toastMsg, Toast.LENGTH_SHORT).show();
        } else {
            FeedMeetupCardView.setLoaded(owner, true);
            // Unlike the HOUSE_FULL and failure paths, this branch leaves the stored joined-meetup
            // id as it was.
            FeedMeetupCardView.getMeetup(owner).setIsGoing(false);
            FeedMeetupCardView.refreshActionButton(owner);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        FeedMeetupCardView.setLoaded(owner, true);
        FeedMeetupCardView.getMeetup(owner).setIsGoing(false);
        UserPrefs.setJoinedMeetupId("");
        FeedMeetupCardView.refreshActionButton(owner);
    }
}
