/*
 * Receives a JSON reply through Retrofit; success and failure both have empty bodies, so no reply
 * changes any state.
 */
package app.createpost;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class SuggestionsCallback implements Callback<JsonElement> {
    @Override
    public void success(JsonElement jsonResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
