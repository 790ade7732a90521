/*
 * Handles the API reply that loads one community's details. On a successful reply it parses the
 * first entry of the "communities" array with Gson, stores it on the activity and shows it in the
 * details view. Network failures are ignored.
 */
package app.communities.callbacks;

import android.view.View;

import com.fenroza.app.features.communities.CommunityDetailsActivity;

import app.api.ApiClient;
import app.model2.Community;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunityDetailsLoadCallback implements Callback<JsonElement> {

    public final CommunityDetailsActivity activity;

    public CommunityDetailsLoadCallback(CommunityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Stop here if the activity was destroyed while the request was in flight, so the
            // views of a finished screen are not touched.
            if (activity.isDestroyed()) return;
            if (jsonResponse.getAsJsonObject().has("communities")) {
                JsonArray communities = jsonResponse.getAsJsonObject().get("communities").getAsJsonArray();
                // An empty array leaves the details view as it was.
                if (communities.size() > 0) {
                    final Community fetchedCommunity = new GsonBuilder().create().fromJson(communities.get(0), Community.class);
                    activity.community = fetchedCommunity;
                    activity.communityDetailsView.bindCommunity(fetchedCommunity);
                    activity.communityDetailsView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
