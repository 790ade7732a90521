/*
 * Retrofit callback whose constructor, success and failure all do nothing, so a request can be
 * sent when its outcome needs no handling.
 */
package app.login.callbacks;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostOtpCallback implements Callback<JsonElement> {

    public PostOtpCallback(final OtpVerifyCallback otpVerifyCallback) {


    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {


    }

    @Override
    public void failure(final RetrofitError error) {


    }
}
