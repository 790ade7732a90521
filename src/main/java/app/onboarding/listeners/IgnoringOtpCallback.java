/*
 * Receives the result of the app version report sent after OTP login, and acts on neither outcome.
 */
package app.onboarding.listeners;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IgnoringOtpCallback implements Callback {
    /**
     * The OtpVerificationCallback argument is not kept.
     */
    public IgnoringOtpCallback(OtpVerificationCallback otpVerificationCallback) {
    }

    @Override // retrofit.Callback
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
    }
}
