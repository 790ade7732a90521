package app.chat.listeners;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both outcomes are ignored; success only casts the result.
 */
public class EmptyCallback implements Callback{
    public EmptyCallback(MessageSummaryView host) {
    }

    @Override
    public void success(Object o, Response response) {
        v passable = (v) o;
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
