/*
 * A Retrofit callback for the notification status update whose success and failure handlers are
 * empty; the listener argument is not kept.
 */
package app.notification.card;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PopupIgnoringCallback implements Callback<JsonElement> {

    public PopupIgnoringCallback(NotificationsEnableClickListener notificationsEnableClickListener) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
