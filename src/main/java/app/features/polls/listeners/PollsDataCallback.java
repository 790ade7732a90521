/*
 * Passes a successful reply's JSON object to PollsActivity.showNetworkMatches for the stored
 * activity. A reply that ApiClient.isSuccessResponse rejects is dropped, and failure does nothing,
 * so the screen keeps what it already showed.
 */
package app.features.polls.listeners;

import app.api.ApiClient;

import com.fenroza.app.features.polls.PollsActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsDataCallback implements Callback<JsonElement> {

    public final PollsActivity activity;

    public PollsDataCallback(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject userInfo = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            PollsActivity.showNetworkMatches(activity, userInfo);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
