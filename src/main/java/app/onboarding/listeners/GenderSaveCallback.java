/*
 * Ends the gender screen's loading state once the save request finishes; success and failure both
 * call setLoadingFor with false and neither reads the reply, so the outcomes look alike.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectGenderActivity;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GenderSaveCallback implements Callback<JsonElement> {

    public final CollectGenderActivity activity;

    public GenderSaveCallback(CollectGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CollectGenderActivity.setLoadingFor(activity, false);
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        CollectGenderActivity.setLoadingFor(activity, false);
    }

}
