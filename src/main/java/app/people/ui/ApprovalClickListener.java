/*
 * Handles the card's remove button according to the card's current status. An APPROVED card has
 * its user removed from the meetup, and a card with any other status has its request rejected.
 */
package app.people.ui;

import android.view.View;

import app.model.FriendRequestStatus;

public class ApprovalClickListener implements View.OnClickListener {
	public final MeetupRequestCardView card;

	public ApprovalClickListener(MeetupRequestCardView card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		if (FriendRequestStatus.APPROVED.equals(FriendRequestStatus.valueOf(card.status))) {
			MeetupRequestCardView.removeUser(card);
		} else {
			MeetupRequestCardView.rejectRequest(card);
		}
	}
}
