/*
 * Applies the result of a join request to a community view. Success marks the community as joined
 * in the view, sets the activity result to OK and records the join locally. A non-success reply
 * reverts the view to not joined, and network failures change nothing.
 */
package app.communities.callbacks;

import app.dialog.AppUtils;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.communities.CommunityView;

import app.api.ApiClient;
import app.model2.Community;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JoinCommunityCallback implements Callback<JsonElement> {
    public final CommunityView view;
    public final Community community;

    public JoinCommunityCallback(CommunityView communityView, Community community) {
        this.view = communityView;
        this.community = community;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            view.onJoined(community);
            CommunityView.setActivityResultOk(view);
            AppUtils.addJoinedCommunity(community);
            // The analytics event is sent only when the view's context is a
            // CommunityDetailsActivity.
            if (view.getContext() instanceof CommunityDetailsActivity) {
                AppUtils.trackEvent("Joined a community");
            }
        } else {
            view.onNotJoined(community);
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
