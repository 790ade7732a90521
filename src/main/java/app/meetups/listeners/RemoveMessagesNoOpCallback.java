/*
 * Reply callback for a remove-messages call on the live meetup screen; it ignores the activity it
 * is given and takes no action on success or failure.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoveMessagesNoOpCallback implements Callback {
	public RemoveMessagesNoOpCallback(LiveMeetupActivity activity) {
	}

	@Override
	public void success(Object result, Response response) {
		JsonElement o = (JsonElement) result;
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
