/*
 * After a successful reply, loads designation suggestions into CollectWorkplaceActivity. They are
 * stored on the activity and handed to the job function adapter. Failures change nothing.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkplaceDesignationCallback implements Callback {
    public final CollectWorkplaceActivity activity;

    public WorkplaceDesignationCallback(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement)o;
        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject responseObject = jsonResponse.getAsJsonObject();
            // The cast assumes the designation field is a JSON array.
            JsonArray designationList = (JsonArray)responseObject.get("designation");
            // The array is also kept in suggestionResults, so the activity holds the same array
            // the adapter shows.
            activity.suggestionResults = designationList;
            activity.jobFunctionAdapter.setResults(activity.suggestionResults, false);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
