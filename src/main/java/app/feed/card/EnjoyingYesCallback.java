/*
 * Retrofit callback passed with the "like the app" request. On success it only casts the body to
 * JsonElement, and on failure it does nothing.
 */
package app.feed.card;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class EnjoyingYesCallback implements Callback {
    public EnjoyingYesCallback(EnjoyingYesListener enjoyingYesListener) {
    }

    @Override
    public void success(Object obj, Response response) {
        JsonElement jsonResponse = (JsonElement) obj;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
