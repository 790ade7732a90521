/*
 * Retrofit callback passed with the "don't like the app" request. On success it only casts the
 * body to JsonElement, and on failure it does nothing.
 */
package app.feed.card;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class EnjoyingNoCallback implements Callback {
    public EnjoyingNoCallback(EnjoyingNoListener enjoyingNoListener) {
    }

    @Override
    public void success(Object obj, Response response) {
        JsonElement jsonResponse = (JsonElement) obj;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
