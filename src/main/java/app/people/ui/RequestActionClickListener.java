/*
 * Approves the card's meetup request on click, but only while its status is REQUESTED; any other
 * or empty status makes the click do nothing.
 */
package app.people.ui;

import android.text.TextUtils;
import android.view.View;

import app.model.FriendRequestStatus;

public class RequestActionClickListener implements View.OnClickListener {
    public final MeetupRequestCardView card;

    public RequestActionClickListener(MeetupRequestCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The null and empty checks keep valueOf from receiving a missing status.
        if (card.status != null && !TextUtils.isEmpty(card.status) && FriendRequestStatus.REQUESTED.equals(FriendRequestStatus.valueOf(card.status))) {
            MeetupRequestCardView.approveRequest(card);
        }
    }
}
