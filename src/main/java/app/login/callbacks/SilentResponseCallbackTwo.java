package app.login.callbacks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The result of the app-version report is ignored; success and failure do nothing.
 */
public class SilentResponseCallbackTwo implements Callback<com.google.gson.JsonElement> {
    public SilentResponseCallbackTwo(SignupResponseCallback callback) {
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
