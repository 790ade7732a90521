/*
 * Ends the name save started by CollectNameActivity by turning its loading state off. The user is
 * told when the request failed.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectNameActivity;

import android.widget.Toast;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NameSaveCallback implements Callback {
    public final CollectNameActivity activity;

    public NameSaveCallback(CollectNameActivity owner) {
        this.activity = owner;
    }

    @Override // retrofit.Callback
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // The body is not checked with isSuccessResponse, so any delivered reply counts as
        // finished and shows no error.
        CollectNameActivity.setLoadingFor(this.activity, false);
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError retrofitError) {
        CollectNameActivity.setLoadingFor(this.activity, false);
        // This toast appears only on transport failures, after the loader has been cleared.
        Toast.makeText(this.activity, "Could not save your name. Please try again.", Toast.LENGTH_LONG).show();
    }
}
