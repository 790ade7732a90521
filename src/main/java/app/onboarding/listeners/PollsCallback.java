/*
 * Appends the polls array from a successful server reply to the question adapter; unsuccessful
 * replies and request failures add nothing.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsCallback implements Callback<JsonElement> {

    public final OnBoardingQuestionsActivity activity;

    public PollsCallback(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject object = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonArray pollsArray = (JsonArray) object.get("polls");
            // Items are added, not replaced, so each further successful call extends the list
            // already held by the adapter.
            activity.questionAdapter.addItems(pollsArray);
        }
    }

    @Override
    public void failure(RetrofitError error) {}

}
