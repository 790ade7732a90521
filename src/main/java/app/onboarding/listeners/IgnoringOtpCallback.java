package app.onboarding.listeners;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IgnoringOtpCallback implements Callback {
    public IgnoringOtpCallback(OtpVerificationCallback otpVerificationCallback) {
    }

    @Override // retrofit.Callback
    public void success(Object o, Response response) {
        v jsonResponse = (v) o;
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
    }
}
