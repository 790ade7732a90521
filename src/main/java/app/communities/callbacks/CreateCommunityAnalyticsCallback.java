/*
 * Handles the create-community reply. On success it parses the returned community with Gson,
 * records it as joined, opens its details screen, logs an analytics event and finishes with
 * RESULT_OK. A network failure or a non-success reply puts the header fragment back into its
 * create-post state.
 */
package app.communities.callbacks;

import android.app.Activity;

import app.dialog.AppUtils;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CreateCommunityActivity;

import app.api.ApiClient;
import app.model2.Community;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateCommunityAnalyticsCallback implements Callback<JsonElement> {

    public final CreateCommunityActivity activity;

    public CreateCommunityAnalyticsCallback(CreateCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        CreateCommunityActivity.getHeaderFragment(activity).showCreatePost();
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            final JsonObject payload = jsonResponse.getAsJsonObject();
            // Without a community object the screen still tracks the event and finishes with
            // RESULT_OK; only the join record and the navigation are skipped.
            if (payload.has("community")) {
                final JsonObject createdCommunity = payload.get("community").getAsJsonObject();
                Community community = new GsonBuilder().create().fromJson(createdCommunity, Community.class);
                AppUtils.addJoinedCommunity(community);
                // The numeric id is converted to a string because startWithId takes the id as
                // text.
                CommunityDetailsActivity.startWithId(activity, String.valueOf(community.getId()));
            }
            AppUtils.trackEvent("Created Community Successfully");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            CreateCommunityActivity.getHeaderFragment(activity).showCreatePost();
        }
    }
}
