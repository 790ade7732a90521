/*
 * Retrofit callback for removing a user from a meetup that reads nothing from the result, because
 * removeUser updates the list and toasts before the call.
 */
package app.people.ui;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupRemoveCallback implements Callback {

	public MeetupRemoveCallback(MeetupRequestCardView card) {

	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
	}

	@Override
	public void failure(RetrofitError error) {

	}

}
