/*
 * Retrofit callback for live meetup requests whose outcome is ignored: the constructor keeps
 * nothing, and both success and failure return without acting.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveMeetupNoOpCallback implements Callback<JsonElement> {
    public LiveMeetupNoOpCallback(LiveMeetupActivity activity) {

    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
