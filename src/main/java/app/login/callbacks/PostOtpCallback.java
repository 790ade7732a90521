package app.login.callbacks;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostOtpCallback implements Callback<v> {

    public PostOtpCallback(final OtpVerifyCallback otpVerifyCallback) {


    }

    @Override
    public void success(final v jsonResponse, final Response response) {


    }

    @Override
    public void failure(final RetrofitError error) {


    }
}
