/*
 * Handles the meetup confirmation popup. The negative action only logs an event. The positive
 * action logs an event, then starts swapping to the card's meetup by its id.
 */
package app.feed.card;

import app.dialog.AppUtils;

import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.popup.GenericPopup;

public class MeetupPopupClickListener implements GenericPopup.ActionListener {

    public final FeedMeetupCardView owner;

    public MeetupPopupClickListener(FeedMeetupCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative() {
        AppUtils.logEvent("NOT NOW on Meetup Confirmation");
    }

    @Override
    public void onPositive() {
        AppUtils.logEvent("JOIN THIS on Meetup Confirmation");
        // The card must hold a meetup when the popup is confirmed, or getId fails on null.
        MeetupDetailsActivity.startSwappingMeetup(
                owner.getContext(),
                FeedMeetupCardView.getMeetup(owner).getId());
    }
}
