package app.people.ui;

import com.fenroza.app.application.FenrozaApp;

import app.api.ApiClient;
import app.model.FriendRequestStatus;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The card shows the approved state before the request is sent. An approval the server does not
 * take puts the card back to REQUESTED, the only status that can be approved.
 */
public class MeetupApproveCallback implements Callback {
	public final MeetupRequestCardView card;

	public MeetupApproveCallback(final MeetupRequestCardView card) {
		this.card = card;
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
		if (!ApiClient.isSuccessResponse(jsonResponse, response)) failure(null);
	}

	@Override
	public void failure(RetrofitError error) {
		card.matchData.addProperty("meetup_request_status", FriendRequestStatus.REQUESTED.getLabel());
		card.setStatus(FriendRequestStatus.REQUESTED.getLabel());
		FenrozaApp.showShortToast(card.getContext(), "Unable to approve. Please try again.");
	}


}
