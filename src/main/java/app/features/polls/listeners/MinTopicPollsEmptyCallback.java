/*
 * Retrofit callback for the min-topic polls screen. Its success only casts the body to a
 * JsonElement and keeps nothing, its failure does nothing, and the activity argument is not
 * stored.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MinTopicPollsEmptyCallback implements Callback {

    public MinTopicPollsEmptyCallback(MinTopicPollsActivity minTopicPollsActivity) {
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
