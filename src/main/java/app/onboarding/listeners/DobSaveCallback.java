/*
 * Turns off the next button's loading state when the date-of-birth save finishes, whether it
 * succeeded or failed; the reply body is not read, so both outcomes leave the screen the same.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectDobActivity;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DobSaveCallback implements Callback<JsonElement> {

    public final CollectDobActivity activity;

    public DobSaveCallback(CollectDobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CollectDobActivity.showNextButtonLoading(activity, false);
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        CollectDobActivity.showNextButtonLoading(activity, false);
    }

}
