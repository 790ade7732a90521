package app.feed.card;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that on success only casts the body to JsonElement. On failure it does
 * nothing, and its listener argument is not stored.
 */
public class RateUsSuccessCallback implements Callback {
    public RateUsSuccessCallback(RateUsListener listener) {
    }

    @Override
    public void success(Object obj, Response response) {
        JsonElement jsonResponse = (JsonElement) obj;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
