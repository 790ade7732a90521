/*
 * Receives the reply to a college suggestion and does nothing on success or on failure.
 */
package app.college.listeners;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SuggestSubmitCallback implements Callback<JsonElement> {


    public SuggestSubmitCallback(SuggestSubmitClickListener listener) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
