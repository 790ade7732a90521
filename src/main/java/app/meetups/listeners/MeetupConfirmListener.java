/*
 * Handles the two buttons of the meetup confirmation popup. Both log an analytics event, and only
 * the positive one asks the card to request a join.
 */
package app.meetups.listeners;

import app.dialog.AppUtils;

import com.fenroza.app.features.meetups.MeetupDetailsCardView;
import com.fenroza.app.popup.GenericPopup;

public class MeetupConfirmListener implements GenericPopup.ActionListener {
    public final MeetupDetailsCardView cardView;

    public MeetupConfirmListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onNegative() {
        AppUtils.trackEvent("NOT NOW on Meetup Confirmation");
    }

    @Override
    public void onPositive() {
        AppUtils.trackEvent("JOIN THIS on Meetup Confirmation");
        cardView.requestJoin();
    }
}
