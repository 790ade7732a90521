/*
 * Counterpart of the join callback for leaving a community. Success shows the community as not
 * joined, drops it from the cached followed topics and sets the activity result to OK. A
 * non-success reply restores the joined state and returns early.
 */
package app.communities.callbacks;

import com.fenroza.app.features.communities.CommunityView;

import app.api.ApiClient;
import app.model.TopicCache;
import app.model2.Community;
import com.google.gson.JsonElement;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaveCommunityCallback implements Callback<JsonElement> {
    public final CommunityView view;
    public final Community community;

    public LeaveCommunityCallback(CommunityView communityView, Community community) {
        this.view = communityView;
        this.community = community;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            view.onNotJoined(community);
        } else {
            view.onJoined(community);
            return;
        }
        if (TopicCache.followedTopics != null) {
            // removeAll with a singleton removes every equal entry, not just the first, so
            // duplicates in the cache are cleared too.
            TopicCache.followedTopics.removeAll(Collections.singleton(community));
        }
        CommunityView.setActivityResultOk(view);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
