/*
 * Retrofit callback that appends one page of recommended polls to the recommendation activity's
 * adapter. Here the activity's loading field acts as an end-reached flag. The first empty page
 * adds a single POLLS_END marker item, sets the flag and removes the loading footer. A non-empty
 * page clears the flag again.
 */
package app.features.polls.listeners;

import app.api.ApiClient;
import com.fenroza.app.features.polls.PollRecommendationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollRecommendationsPageCallback implements Callback {

    public final PollRecommendationActivity pollRecommendationActivity;

    public PollRecommendationsPageCallback(PollRecommendationActivity pollRecommendationActivity) {
        this.pollRecommendationActivity = pollRecommendationActivity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonObject jsonObject;
        JsonElement serverResponse = (JsonElement) o;
        jsonObject = serverResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(serverResponse, response)) {
            JsonArray polls = (JsonArray) jsonObject.get("polls");

            // The flag keeps the marker from being added twice, because a second empty page finds
            // loading true and appends nothing.
            if(polls.size() == 0 && !pollRecommendationActivity.loading) {
                // Append an end-of-list marker item
                polls.add(new JsonParser().parse("{\n    \"type\": \"POLLS_END\"\n}\n"));
                pollRecommendationActivity.loading = true;
            } else if(polls.size() > 0) {
                pollRecommendationActivity.loading = false;
            }

            pollRecommendationActivity.adapter.items.addAll(polls);
            pollRecommendationActivity.adapter.notifyDataSetChanged();

            // This check runs after every successful reply while the flag is set, including later
            // empty pages, so removeFooter can be called more than once.
            if(pollRecommendationActivity.loading) {
                pollRecommendationActivity.adapter.removeFooter(pollRecommendationActivity.loadingView);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
