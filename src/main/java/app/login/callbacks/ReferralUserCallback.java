package app.login.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The result of the referral registration is ignored; success and failure do nothing.
 */
public class ReferralUserCallback implements Callback<f.i.b.v> {
    public ReferralUserCallback(FacebookTokenCallback callback) {
    }

    @Override
    public void success(f.i.b.v jsonResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
