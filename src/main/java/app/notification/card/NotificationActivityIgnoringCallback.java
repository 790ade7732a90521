/*
 * A Retrofit callback for a JSON reply with empty success and failure handlers, so both the reply
 * and any error are dropped; the activity argument is not kept.
 */
package app.notification.card;

import com.fenroza.app.features.notifications.NotificationListActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationActivityIgnoringCallback implements Callback<JsonElement> {

    public NotificationActivityIgnoringCallback(NotificationListActivity notificationListActivity) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
