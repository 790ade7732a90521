/*
 * Callback for requests whose replies are not needed: success and failure both return at once, and
 * no reference to the screen is kept.
 */
package app.events.details.listeners;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SilentCallbackOne implements Callback<JsonElement> {
    public SilentCallbackOne(EventMetaActivity screen) {

    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {}
    @Override
    public void failure(RetrofitError retrofitError) {}
}
