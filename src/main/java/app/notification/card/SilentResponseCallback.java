package app.notification.card;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both outcomes are ignored; the card view passed in is not kept.
 */
public class SilentResponseCallback implements Callback<v> {

    public SilentResponseCallback(NotificationCardView notificationCardView) {
    }

    @Override
    public void success(v jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
