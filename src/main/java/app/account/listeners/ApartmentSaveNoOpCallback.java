package app.account.listeners;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import f.i.b.v;

/**
 * The reply to saving apartment details is ignored. Local preferences were already written before
 * the request.
 */
public class ApartmentSaveNoOpCallback implements Callback {

    public ApartmentSaveNoOpCallback(ApartmentSaveClickListener listener) {
    }

    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v) o;
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
