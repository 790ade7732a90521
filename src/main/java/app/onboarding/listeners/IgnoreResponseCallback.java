/*
 * Accepts either outcome of a request and does nothing with it; the branch activity passed in is
 * not kept, so the result never reaches the screen.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IgnoreResponseCallback implements Callback<JsonElement> {

    public IgnoreResponseCallback(CollectCollegeBranchActivity activity) {}

    @Override
    public void success(JsonElement object, Response response) {}

    @Override
    public void failure(RetrofitError error) {}

}
