/*
 * Resets the activity's completing flag when saving the onboarding answers does not go through,
 * whether the request itself fails or the reply is not a success; only a successful reply leaves
 * the flag untouched.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnBoardingSaveCallback implements Callback<JsonElement> {

    public final OnBoardingQuestionsActivity activity;

    public OnBoardingSaveCallback(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.completing = false;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject object = jsonResponse.getAsJsonObject();
        if (!ApiClient.isSuccessResponse(jsonResponse, response)) {
            activity.completing = false;
        }
    }

}
