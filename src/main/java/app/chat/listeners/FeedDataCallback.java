/*
 * Retrofit callback for one public feed page on the interact tab. It reports response timing and
 * dismisses any loading page. When the server marks the response a success, it feeds the page into
 * the tab's adapter: page one clears onboarding items, places the suggested-users slot and sets up
 * the communities header, and every page appends items and picks its footer. Both success and
 * failure hide the tab's loader.
 */
package app.chat.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.communities.SuggestedCommunitiesView;
import com.fenroza.app.features.tabscreen.InteractTabScreen;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedDataCallback implements Callback {

    public final InteractTabScreen screen;
    public final long requestStartMillis;

    public FeedDataCallback(final InteractTabScreen screen, long requestStart) {
        this.screen = screen;
        this.requestStartMillis = requestStart;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement responseModel = (JsonElement) o;
        // Elapsed time since the caller's request start; a start of 1000 and a current time of
        // 1450 report 450 ms.
        long responseMillis = System.currentTimeMillis() - requestStartMillis;
        FenrozaApp.sendTimingEvent(screen.getContext(), "API_RESPONSE_TIME", "PUBLIC_FEED", responseMillis);

        // The loading page is dismissed on any answer, including one the server marks as
        // unsuccessful.
        if(InteractTabScreen.getLoadingPage(screen) != null) {
            InteractTabScreen.getLoadingPage(screen).dismiss();
        }

        ((TabScreenActivity)screen.getContext()).checkAppRatingPrompt();

        JsonObject responseBody = responseModel.getAsJsonObject();
        boolean showLoadingOverlay = true;
        if(ApiClient.isSuccessResponse(responseModel, response)) {
            // Items shown during onboarding are cleared before real feed items arrive, and the
            // flag is reset so this happens once.
            if(InteractTabScreen.isOnboardingShown(screen)) {
                if(screen.feedAdapter != null) {
                    screen.feedAdapter.setItems(new JsonArray());
                }
                InteractTabScreen.setOnboardingShown(screen, false);
            }

            // Assumes the body holds items_per_page, page and feed; if a field is missing,
            // getAsInt throws.
            int itemsPerPage = ((JsonPrimitive)responseBody.get("items_per_page")).getAsInt();
            int page = ((JsonPrimitive)responseBody.get("page")).getAsInt();
            int fetchNumber = ((JsonPrimitive)responseBody.get("page")).getAsInt();
            InteractTabScreen.setFetchGeneration(screen, fetchNumber);
            JsonArray feeds = (JsonArray)responseBody.get("feed");
            if(page == 1) {
                // On the first page the tab finds where the suggested-users row goes among the new
                // items; a negative index leaves no slot to fill.
                InteractTabScreen.setNewUsersIndex(screen, InteractTabScreen.newUsersIndexIn(screen, feeds));
                // This fills the slot only if the users response arrived first. Otherwise
                // FeedUsersCallback fills it on arrival, so either order works.
                if(InteractTabScreen.getNewUsersIndex(screen) >= 0 && InteractTabScreen.getUsersRequest(screen) != null) {
                    screen.feedAdapter.updateSuggestedUsers(InteractTabScreen.getUsersRequest(screen), InteractTabScreen.getNewUsersIndex(screen));
                }
            }
            screen.feedAdapter.appendItems(feeds);

            // No content after appending: on page one the empty card appears, and on any page the
            // loading footer is removed and the overlay hidden.
            if(screen.feedAdapter.getContentCount() == 0) {
                if(page == 1) {
                    if(screen.emptyCard != null) {
                        screen.feedAdapter.removeFooter(screen.createPostEntry);
                    }
                    InteractTabScreen.setEmptyCardVisible(screen, true);
                }
                screen.feedAdapter.removeFooter(InteractTabScreen.getLoadingOverlay(screen));
                showLoadingOverlay = false;
            }
            else {
                InteractTabScreen.setEmptyCardVisible(screen, false);

                // The suggested communities header is created and added once; later first pages
                // only reset it, so it is never added twice.
                if(page == 1) {
                    if(InteractTabScreen.getSuggestedCommunities(screen) == null) {
                        InteractTabScreen.setSuggestedCommunities(screen, new SuggestedCommunitiesView(screen.getContext()));
                        screen.feedAdapter.addHeader(InteractTabScreen.getSuggestedCommunities(screen));
                    } else {
                        InteractTabScreen.getSuggestedCommunities(screen).reset();
                    }
                }

                // A short page is the last: with items_per_page 20 and 12 items, the loading
                // footer gives way to the create-post footer with its end-of-feed message; with 20
                // items it stays.
                if(feeds.size() < itemsPerPage) {
                    screen.feedAdapter.removeFooter(InteractTabScreen.getLoadingOverlay(screen));
                    screen.feedAdapter.addFooter(screen.createPostEntry);
                    screen.createPostEntry.setCtaVisible(true);
                    screen.createPostEntry.setMessage("<font color=\"#4a434e\"><b>No more posts to show</b></font><br/>What've you been up to? Share it and get your community talking to you.");
                    screen.createPostEntry.setCTA("SHARE NOW");
                }
                else if(InteractTabScreen.getLoadingOverlay(screen) != null) {
                    screen.feedAdapter.removeFooter(screen.createPostEntry);
                }

                if(screen.emptyCard != null) {
                    screen.feedAdapter.removeFooter(screen.emptyCard);
                }
                showLoadingOverlay = true;
            }

            if(page == 1) {
                InteractTabScreen.setLoadingMore(screen, true);
            }

            screen.feedAdapter.notifyDataSetChanged();
            if(InteractTabScreen.getSwipeRefresh(screen) != null) {
                InteractTabScreen.getSwipeRefresh(screen).setRefreshing(false);
            }
        }
        // An unsuccessful response skips the block above and leaves showLoadingOverlay true, so
        // only an empty result hides the overlay.
        InteractTabScreen.setLoadingOverlayVisible(screen, showLoadingOverlay);
        InteractTabScreen.setLoaderVisible(screen, false);
    }

    @Override
    public void failure(RetrofitError error) {
        ((TabScreenActivity)screen.getContext()).checkAppRatingPrompt();
        // On failure the loading page switches to its error state instead of being dismissed.
        if(InteractTabScreen.getLoadingPage(screen) != null) {
            InteractTabScreen.getLoadingPage(screen).showError();
        }
        InteractTabScreen.setLoaderVisible(screen, false);
    }
}
