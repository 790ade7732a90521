package app.feed.card;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import f.i.b.v;

public class EnjoyingYesCallback implements Callback {
    public EnjoyingYesCallback(EnjoyingYesListener enjoyingYesListener) {
    }

    /**
     * Neither outcome changes the UI. The listener passed in is not stored.
     */
    @Override
    public void success(Object obj, Response response) {
        v jsonResponse = (v) obj;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
