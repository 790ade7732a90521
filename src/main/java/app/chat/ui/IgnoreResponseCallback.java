/*
 * Retrofit callback that takes no action on either success or failure. Its constructor accepts a
 * MessageSummaryView but does not store it.
 */
package app.chat.ui;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IgnoreResponseCallback implements Callback {

    public IgnoreResponseCallback(MessageSummaryView messageSummaryView) {
    }

    @Override
    public void success(Object jsonResponse, Response response) {
        JsonElement jsonResponse1 = (JsonElement) jsonResponse;
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
