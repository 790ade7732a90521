/*
 * Receives the server's reply to starting meetup requests; on success it only casts the body to a
 * JSON element, and on failure it does nothing.
 */
package app.meetups.listeners;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApproveRequestCallback implements Callback {
    public ApproveRequestCallback(MeetupRequestToggleListener meetupRequestToggleListener) {
    }

    @Override
    public void success(Object result, Response response) {
        JsonElement o = (JsonElement) result;
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
