/*
 * Shows the total_matching value from the server in peopleCountView when the reply passes
 * isSuccessResponse. Failures leave the view as it was.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TotalMatchingCallback implements Callback {
    public final OnBoardingTopicsActivity activity;

    public TotalMatchingCallback(OnBoardingTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement)o;
        JsonObject json = jsonResponse.getAsJsonObject();
        if(ApiClient.isSuccessResponse(jsonResponse, response)){
            // getAsString turns a number into text, so a value of 1200 shows as 1200. The cast
            // requires the field to be a primitive.
            String peopleCount = ((JsonPrimitive)json.get("total_matching")).getAsString();
            activity.peopleCountView.setText(peopleCount);
        }
    }


    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
