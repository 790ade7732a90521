/*
 * Retrofit callback for a meetup-request rejection that ignores both outcomes, because
 * rejectRequest updates the list and shows its toast before sending the request.
 */
package app.people.ui;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupRejectCallback implements Callback {

	public MeetupRejectCallback(MeetupRequestCardView card) {

	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
	}

	@Override
	public void failure(RetrofitError error) {

	}
}
