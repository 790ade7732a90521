package app.people.ui;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The response is not read, because the card shows the approved state before the request is sent.
 */
public class MeetupApproveCallback implements Callback {
	public MeetupApproveCallback(final MeetupRequestCardView card) {

	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
	}

	@Override
	public void failure(RetrofitError error) {

	}


}
