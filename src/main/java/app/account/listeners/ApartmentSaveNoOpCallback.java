/*
 * Retrofit callback for the apartment save request that drops the outcome. A success body is cast
 * to JsonElement and discarded, failures are ignored, and the listener passed in is not stored.
 */
package app.account.listeners;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class ApartmentSaveNoOpCallback implements Callback {

    public ApartmentSaveNoOpCallback(ApartmentSaveClickListener listener) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
