/*
 * Clears the activity's event following flag whenever Retrofit reports success, without checking
 * the reply body; on failure the flag is left unchanged.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventDetailActivity;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnfollowCallback implements Callback<JsonElement> {
    public final EventDetailActivity activity;
    public UnfollowCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        activity.event.isFollowing = false;
    }
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
