/*
 * Callback that discards the reply of a polls request. The constructor keeps no reference to the
 * activity, and neither success nor failure does anything.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.PollsActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsNoopCallback implements Callback<JsonElement>  {

    public PollsNoopCallback(PollsActivity activity) {

    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
