/*
 * Callback for a request made from LoaderActivity that takes no action on success or on failure.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.LoaderActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoaderIgnoringCallback implements Callback {
    /**
     * The LoaderActivity argument is not stored, so this callback holds no reference to the
     * screen.
     */
    public LoaderIgnoringCallback(LoaderActivity loaderActivity) {
    }

    @Override // retrofit.Callback
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
    }
}
