package app.features.polls.listeners;

import app.api.ApiClient;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

import util.text.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends each page of improve-match polls to the adapter.
 */
public class ImproveMatchPollsCallback implements Callback<JsonElement>  {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchPollsCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject result = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonArray pollPaginatedList = (JsonArray) result.get("polls");

            // While isLoading is false, an empty page gets a single POLLS_END marker; isLoading then
            // stops later empty pages adding another.
            if (pollPaginatedList.size() == 0 && !activity.isLoading) {
                // appends an end-of-list marker entry
                StringUtils.addJson("{\n" +
                        "    \"type\": \"POLLS_END\"\n" +
                        "}\n", pollPaginatedList);
                activity.isLoading = true;
            } else if (pollPaginatedList.size() > 0) {
                // A non-empty page resets isLoading, so a later empty page can add the marker again.
                activity.isLoading = false;
            }
            activity.adapter.addItems(pollPaginatedList);
            // Once the marker is in, the footer view is removed from the adapter.
            if (activity.isLoading)
                activity.adapter.removeFooter(activity.loadingView);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
