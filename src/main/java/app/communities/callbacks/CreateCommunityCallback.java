/*
 * Handles the create-community reply without analytics. A success opens the new community's
 * details if the reply carries its id, then finishes the screen with RESULT_OK. A failed call or a
 * non-success reply restores the header fragment's create-post state.
 */
package app.communities.callbacks;

import android.app.Activity;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CreateCommunityActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateCommunityCallback implements Callback<JsonElement> {
    public final CreateCommunityActivity activity;

    public CreateCommunityCallback(CreateCommunityActivity activity) {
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
            if (payload.has("community")) {
                final JsonObject createdCommunity = payload.get("community").getAsJsonObject();
                // The id is read as a string straight from the JSON. When either the community
                // object or its id is missing, no details screen opens, but the activity still
                // finishes.
                if (createdCommunity.has("id")) {
                    CommunityDetailsActivity.startWithId(activity, createdCommunity.get("id").getAsString());
                }
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            CreateCommunityActivity.getHeaderFragment(activity).showCreatePost();
        }
    }
}
