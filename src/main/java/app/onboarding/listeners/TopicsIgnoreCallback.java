/*
 * Discards both success and failure of a request; the topics activity passed in is neither stored
 * nor used, so the reply never reaches the screen.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicsIgnoreCallback implements Callback<JsonElement> {

    public TopicsIgnoreCallback(OnBoardingTopicsActivity activity) {}

    @Override
    public void success(JsonElement object, Response response) {}

    @Override
    public void failure(RetrofitError error) {}

}
