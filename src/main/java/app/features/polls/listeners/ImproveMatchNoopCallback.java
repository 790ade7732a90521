/*
 * Callback for improve-match requests whose reply is not used. The constructor keeps no reference
 * to the activity, and success and failure both return without reading the response or changing
 * the screen.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImproveMatchNoopCallback implements Callback<JsonElement>  {

    public ImproveMatchNoopCallback(PollsToImproveMatchActivity activity) {

    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
