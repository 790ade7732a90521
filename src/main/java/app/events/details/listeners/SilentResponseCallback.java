/*
 * Callback with empty success and failure handlers. Its constructor ignores the listener it
 * receives, so any response is discarded.
 */
package app.events.details.listeners;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SilentResponseCallback implements Callback {
    public SilentResponseCallback(EventCommentsListener eventCommentsListener) {

    }

    @Override
    public void success(Object object, Response response) {

    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
