/*
 * Receives the reply to the app-version call made after a Facebook login. Success and failure are
 * both ignored, and the callback argument is not stored.
 */
package app.login.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReferralPostCallback implements Callback<com.google.gson.JsonElement> {
    public ReferralPostCallback(FacebookTokenCallback callback) {
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
