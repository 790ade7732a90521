/*
 * Retrofit callback for meetup details requests whose outcome is ignored: the constructor keeps
 * nothing, and both success and failure return without acting.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoOpMeetupCallback implements Callback<JsonElement> {
    public NoOpMeetupCallback(MeetupDetailsActivity activity) {

    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
