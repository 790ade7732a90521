/*
 * Callback whose success handler only casts the body to JsonElement and whose failure handler does
 * nothing with the error.
 */
package app.api;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class DiscardResponseCallbackAlt implements Callback {
    @Override public void success(Object object, Response response) {
        JsonElement json = (JsonElement) object;
    }

    @Override public void failure(RetrofitError error) {
    }
}
