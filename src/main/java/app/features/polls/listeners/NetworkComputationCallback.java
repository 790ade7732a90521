/*
 * Retrofit callback for the poll recommendation request. Success casts the body to a Gson
 * JsonElement and keeps nothing, failure does nothing, and the activity passed in is not stored.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.PollRecommendationActivity;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NetworkComputationCallback implements Callback {

    public NetworkComputationCallback(PollRecommendationActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {

        // The cast throws ClassCastException if the body is of another type.
        JsonElement j = (JsonElement) o;
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
