package app.notification.card;

import com.fenroza.app.features.notifications.NotificationListActivity;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Neither the response nor an error is read; the activity argument is not kept.
 */
public class NotificationActivityIgnoringCallback implements Callback<v> {

    public NotificationActivityIgnoringCallback(NotificationListActivity notificationListActivity) {
    }

    @Override
    public void success(v jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
