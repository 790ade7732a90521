/*
 * Callback for polls requests whose outcome is ignored. It keeps no activity reference, and both
 * success and failure leave everything unchanged.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.PollsActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsEmptyCallback implements Callback<JsonElement> {

    public PollsEmptyCallback(PollsActivity activity) { }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
