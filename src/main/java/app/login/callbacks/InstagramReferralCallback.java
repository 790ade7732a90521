/*
 * Receives the reply to the references call made after an Instagram login. Success and failure are
 * both ignored, and the constructor argument is not stored.
 */
package app.login.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InstagramReferralCallback implements Callback<com.google.gson.JsonElement> {
    public InstagramReferralCallback(InstagramTokenCallback callback) {
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
