/*
 * A Retrofit callback with empty success and failure handlers that drops the reply and any error;
 * the card argument is not kept.
 */
package app.notification.card;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SilentResponseCallback implements Callback<JsonElement> {

    public SilentResponseCallback(NotificationCardView notificationCardView) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
