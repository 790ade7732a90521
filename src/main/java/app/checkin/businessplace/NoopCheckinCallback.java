/*
 * Handles a check-in request whose result is not acted on. Success only passes the response to
 * ApiClient.isSuccessResponse and discards the result, and failure does nothing.
 */
package app.checkin.businessplace;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.api.ApiClient;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoopCheckinCallback implements Callback<JsonElement> {

    public NoopCheckinCallback(BusinessPlaceActivity activity) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        ApiClient.isSuccessResponse(jsonResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
