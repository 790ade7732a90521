package app.college.listeners;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The reply is ignored on both paths, and the constructor argument is not kept.
 */
public class SuggestSubmitCallback implements Callback<v> {


    public SuggestSubmitCallback(SuggestSubmitClickListener listener) {
    }

    @Override
    public void success(v jsonResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
