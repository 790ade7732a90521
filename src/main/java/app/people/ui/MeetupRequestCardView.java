/*
 * Shows one person's meetup request as a card with an accept button and a remove button, on top of
 * the inherited profile, name and match views. bindData reads meetup_request_status, and setStatus
 * draws it as accepted or pending. The static approve, reject and remove helpers first change
 * local data and the requests screen's lists, then call the API with a callback. Of these
 * callbacks, only the approve callback restores the earlier state when the server refuses.
 */
package app.people.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.people.PeopleJoiningCardView;

import app.api.ApiClient;
import app.meetups.listeners.MeetupRequestsRefresher;
import app.model.FriendRequestStatus;
import app.session.UserPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class MeetupRequestCardView extends PeopleJoiningCardView {
	public String meetupId;
	public MeetupActionCallbacks callbacks;
	public View actionButton;
	public View tickIcon;
	public TextView statusText;
	/**
	 * Holds the status last passed to setStatus; the two click listeners read it to choose
	 * approve, reject or remove.
	 */
	public String status;

	public MeetupRequestCardView(Context context) {
		super(context);
	}

	@Override
	public View inflateCardView(Context context) {
		// With this as the root, inflate attaches the layout to the card and returns the card
		// itself.
		View resourceView = LayoutInflater.from(context)
				.inflate(R.layout.cardview_people_meetup_request, this);
		return resourceView;
	}

	@Override
	public void initViews(Context context) {
		View resourceView = inflateCardView(context);

		profileImage = (CircularImageView) resourceView.findViewById(R.id.profile_picture);
		profileImage.setBorderWidth(4);
		profileImage.setBorderShadow(1f, 0, 0, 0xFFFFFFFF);

		resourceView.setOnClickListener(this);
		profileImage.setOnClickListener(this);

		nameText = (TextView) resourceView.findViewById(R.id.user_name);
		detailText = (TextView) resourceView.findViewById(R.id.user_detail);
		matchPercentageText = (TextView) resourceView.findViewById(R.id.percantage_match);
		matchTopicText = (TextView) resourceView.findViewById(R.id.match_topic);
		onlineStatusIndicator = (ImageView) resourceView.findViewById(R.id.user_online_status_indicator);

		// These lookups use the card's own findViewById, which works because the layout is
		// attached to this view.
		actionButton = findViewById(R.id.op_action);
		tickIcon = findViewById(R.id.tick_icon);
		statusText = (TextView) findViewById(R.id.status_text);

		// The accept button approves only from REQUESTED; the remove button removes or rejects
		// depending on status.
		actionButton.setOnClickListener(new RequestActionClickListener(this));

		View removeButton = findViewById(R.id.action_remove);
		removeButton.setOnClickListener(new ApprovalClickListener(this));
	}

	public void setMeetupId(String meetupId) {
		this.meetupId = meetupId;
	}

	public void setCallBacks(MeetupActionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void bindData(JsonObject matchData) {
		super.bindData(matchData);

		// If the entry has no meetup_request_status, getAsString is called on null and throws.
		String status = ((JsonPrimitive) matchData.get("meetup_request_status")).getAsString();
		setStatus(status);

		// The remove button is hidden on the signed-in user's own card.
		findViewById(R.id.action_remove).setVisibility(UserPrefs.isCurrentUser(userId)
				? GONE
				: VISIBLE);
	}

	/**
	 * Any status other than APPROVED, including REQUESTED, gets the accept label and the pending
	 * look. approveRequest passes getLabel() values here, so valueOf needs those labels to match
	 * the constant names.
	 */
	void setStatus(String status) {
		this.status = status;

		if (FriendRequestStatus.APPROVED.equals(FriendRequestStatus.valueOf(this.status))) {
			statusText.setText(R.string.state_accepted);
			statusText.setTextColor(Color.parseColor("#ffffff"));

			tickIcon.setVisibility(View.VISIBLE);
			actionButton.setBackgroundResource(R.drawable.circular_button_green_83c10b);
		} else {
			statusText.setText(R.string.action_accept);
			statusText.setTextColor(Color.parseColor("#00b7d8"));

			tickIcon.setVisibility(View.GONE);
			actionButton.setBackgroundResource(R.drawable.oval_bg_white_1dp_eo);
		}
	}

	public static void approveRequest(MeetupRequestCardView card) {
		JsonObject matchData = card.matchData;
		// Local data is updated first, so the list shows approved before the server replies. The
		// callback puts the card back if the server does not take the approval.
		matchData.addProperty("meetup_request_status", FriendRequestStatus.APPROVED.getLabel());
		card.setStatus(FriendRequestStatus.APPROVED.getLabel());

		// The cast assumes that any callbacks set on the card are a MeetupRequestsRefresher.
		if (card.callbacks != null) {
			((MeetupRequestsRefresher) card.callbacks).onRequestData(card.matchData);
		}

		ApiClient.apiService.approveMeetupRequest(card.meetupId, card.userId, new MeetupApproveCallback(card));
	}

	/**
	 * Drops the entry from the accepted list and redraws before the server call, so the removal
	 * shows at once; nothing restores the entry if the call fails.
	 */
	public static void removeUser(MeetupRequestCardView card) {
		if (card.callbacks != null) {
			MeetupRequestsRefresher refresher = (MeetupRequestsRefresher) card.callbacks;
			refresher.activity.adapter.accepted.remove(card.matchData);
			refresher.activity.adapter.notifyDataSetChanged();
		}

		FenrozaApp.showShortToast(card.getContext(), "User removed");

		ApiClient.apiService.removeUserFromMeetup(card.meetupId, card.userId, new MeetupRemoveCallback(card));
	}

	/**
	 * Drops the entry from the pending requests list and redraws before the server call; a failed
	 * call does not bring it back.
	 */
	public static void rejectRequest(MeetupRequestCardView card) {
		if (card.callbacks != null) {
			MeetupRequestsRefresher refresher = (MeetupRequestsRefresher) card.callbacks;
			refresher.activity.adapter.requests.remove(card.matchData);
			refresher.activity.adapter.notifyDataSetChanged();
		}

		FenrozaApp.showShortToast(card.getContext(), "Request rejected");

		ApiClient.apiService.rejectMeetupRequest(card.meetupId, card.userId, new MeetupRejectCallback(card));
	}

	/**
	 * The static helpers cast this to MeetupRequestsRefresher to reach its activity's adapter
	 * lists.
	 */
	public static interface MeetupActionCallbacks {
		void onRequestData(JsonObject requestData);
	}
}
