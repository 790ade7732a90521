package app.login.callbacks;

import com.fenroza.app.features.login.CollectReferralCodeActivity;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReferralNoOpCallback implements Callback<v> {

    public ReferralNoOpCallback(final CollectReferralCodeActivity activity) {


    }

    @Override
    public void success(final v referralHint, final Response response) {


    }

    @Override
    public void failure(final RetrofitError error) {


    }
}
