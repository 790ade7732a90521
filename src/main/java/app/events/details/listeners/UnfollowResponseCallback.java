/*
 * Clears the event's isFollowing flag only when ApiClient.isSuccessResponse accepts the reply, so
 * an error body leaves it set, and failures are ignored. It is the counterpart of
 * FollowResponseCallback, which sets the same flag.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventDetailActivity;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.api.ApiClient;

public class UnfollowResponseCallback implements Callback<JsonElement> {
    public final EventDetailActivity activity;
    public UnfollowResponseCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            activity.event.isFollowing = false;
        }
    }
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
