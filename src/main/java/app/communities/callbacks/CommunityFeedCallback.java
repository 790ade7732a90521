/*
 * Processes one page of a community's post feed. Each valid reply appends its posts to the
 * activity's feed adapter and then chooses the footer at the end of the list. When a page is empty
 * or short, the footer becomes a message with a call to action that depends on whether the user
 * follows the community. A forced refresh clears the adapter first. The page number is written to
 * loadCount, and page 1 sets loaded, which the scroll listener needs before it fetches more.
 */
package app.communities.callbacks;

import com.fenroza.app.features.communities.CommunityDetailsActivity;

import app.api.ApiClient;
import app.model2.Community;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunityFeedCallback implements Callback<JsonElement> {

    public final CommunityDetailsActivity activity;

    public CommunityFeedCallback(CommunityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        // A network failure shows the loading page's error state.
        activity.loadingPage.showError();
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            if (activity.loadingPage != null) activity.loadingPage.dismiss();
            boolean isPlaceholderVisible = false;
            JsonObject payload = jsonResponse.getAsJsonObject();
            // A forced refresh empties the adapter before this page is appended, so the new first
            // page replaces the old list. The flag is then reset and the swipe spinner stopped.
            if (activity.forceRefresh) {
                if (CommunityDetailsActivity.getFeedAdapter(activity) != null) {
                    CommunityDetailsActivity.getFeedAdapter(activity).setItems(new JsonArray());
                }
                activity.forceRefresh = false;
                activity.swipeRefreshLayout.setRefreshing(false);
            }
            // items_per_page and page are required numeric fields of the payload, and page also
            // becomes the activity's loadCount.
            int itemsPerPage = ((JsonPrimitive) payload.get("items_per_page")).getAsInt();
            int page = ((JsonPrimitive) payload.get("page")).getAsInt();
            activity.loadCount = ((JsonPrimitive) payload.get("page")).getAsInt();
            JsonArray feed = (JsonArray) payload.get("feed");
            CommunityDetailsActivity.getFeedAdapter(activity).appendItems(feed);
            // The count is taken after appending, so it covers every page loaded so far, not only
            // this one.
            if (CommunityDetailsActivity.getFeedAdapter(activity).getContentCount() == 0) {
                // Example: page 1 with an empty feed swaps the placeholder footer for the
                // scroll-handler footer with a "No posts yet" message. A later page with no
                // content in total only sets the placeholder flag.
                if (page == 1) {
                    CommunityDetailsActivity.getFeedAdapter(activity).removeFooter(CommunityDetailsActivity.getPlaceholderView(activity));
                    Community community = CommunityDetailsActivity.getCommunity(activity);
                    // Followers get POST NOW, which opens post creation for this community. Others
                    // get JOIN NOW, which joins through the details view.
                    if (community.isFollowing()) {
                        CommunityDetailsActivity.getFeedAdapter(activity).addFooter(CommunityDetailsActivity.getScrollHandler(activity));
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaVisible(true);
                        CommunityDetailsActivity.getScrollHandler(activity).setMessage("<font color=\"#4a434e\"><b>No posts yet</b></font><br/>Why don't you start? Post something interesting and set the ball rolling!");
                        CommunityDetailsActivity.getScrollHandler(activity).setCTA("POST NOW");
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaClickListener(v -> activity.openCreatePost(CommunityDetailsActivity.getCommunity(activity)));
                    } else {
                        CommunityDetailsActivity.getFeedAdapter(activity).addFooter(CommunityDetailsActivity.getScrollHandler(activity));
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaVisible(true);
                        CommunityDetailsActivity.getScrollHandler(activity).setCTA("JOIN NOW");
                        CommunityDetailsActivity.getScrollHandler(activity).setMessage("<font color=\"#4a434e\"><b>No posts yet</b></font><br/>Join this community to start posting great things.");
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaClickListener(v -> {
                            activity.communityDetailsView.joinCommunity(CommunityDetailsActivity.getCommunity(activity));
                        });
                    }
                } else {
                    isPlaceholderVisible = true;
                }
            } else  {
                // A short page marks the end of the feed. Example: with items_per_page 20 and 7
                // posts returned, the "No more posts to show" footer appears; exactly 20 posts
                // leave paging open.
                if (feed.size() < itemsPerPage) {
                    CommunityDetailsActivity.getFeedAdapter(activity).removeFooter(CommunityDetailsActivity.getPlaceholderView(activity));
                    Community community = CommunityDetailsActivity.getCommunity(activity);
                    if (community.isFollowing()) {
                        CommunityDetailsActivity.getFeedAdapter(activity).addFooter(CommunityDetailsActivity.getScrollHandler(activity));
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaVisible(true);
                        CommunityDetailsActivity.getScrollHandler(activity).setMessage("<font color=\"#4a434e\"><b>No more posts to show</b></font><br/>What've you been up to? Share it and get your community talking to you.");
                        CommunityDetailsActivity.getScrollHandler(activity).setCTA("POST NOW");
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaClickListener(v -> activity.openCreatePost(CommunityDetailsActivity.getCommunity(activity)));

                    } else {
                        CommunityDetailsActivity.getFeedAdapter(activity).addFooter(CommunityDetailsActivity.getScrollHandler(activity));
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaVisible(true);
                        CommunityDetailsActivity.getScrollHandler(activity).setMessage("<font color=\"#4a434e\"><b>No more posts to show</b></font><br/>Join this community to start posting great things.");
                        CommunityDetailsActivity.getScrollHandler(activity).setCTA("JOIN NOW");
                        CommunityDetailsActivity.getScrollHandler(activity).setCtaClickListener(v -> {
                            activity.communityDetailsView.joinCommunity(CommunityDetailsActivity.getCommunity(activity));
                        });
                    }
                } else {
                    // With a full page and a placeholder view present, the scroll-handler footer
                    // is taken out.
                    if (CommunityDetailsActivity.getPlaceholderView(activity) != null) {
                        CommunityDetailsActivity.getFeedAdapter(activity).removeFooter(CommunityDetailsActivity.getScrollHandler(activity));
                    }
                }
                // Whenever the adapter holds content, the placeholder flag ends up true, whichever
                // footer was chosen.
                isPlaceholderVisible = true;
            }
            if (page == 1) {
                activity.loaded = true;
            }
            // A single notify runs after all adapter edits. Then the overlay is hidden and the
            // placeholder visibility is applied from the flag computed above.
            CommunityDetailsActivity.getFeedAdapter(activity).notifyDataSetChanged();
            activity.loadingPage.dismiss();
            CommunityDetailsActivity.setPlaceholderVisible(activity, isPlaceholderVisible);
        } else {
            // A non-success reply shows the same error state as a network failure.
            activity.loadingPage.showError();
        }
    }
}
