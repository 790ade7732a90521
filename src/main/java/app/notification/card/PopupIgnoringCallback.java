package app.notification.card;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Only fires the request; the server's reply and any failure are dropped.
 */
public class PopupIgnoringCallback implements Callback<v> {

    public PopupIgnoringCallback(NotificationsEnableClickListener notificationsEnableClickListener) {
    }

    @Override
    public void success(v jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
