package app.events.details.listeners;

import f.i.b.v;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Ignores both outcomes: the request is made, and its result is dropped.
 */
public class SilentCallbackOne implements Callback<v> {
    public SilentCallbackOne(EventMetaActivity screen) {

    }
    @Override
    public void success(v jsonResponse, Response response) {}
    @Override
    public void failure(RetrofitError retrofitError) {}
}
