/*
 * Handles one page of the user's own posts for UserAccountActivity. Page 1 replaces the list and
 * later pages append to it. A full page keeps a loading footer for the next page, and a short or
 * empty page swaps it for a create-post card. expectedPage, progressView and endOfFeedCard are
 * shared with the activity and carry this paging state across calls.
 */
package app.account.listeners;

import android.view.View;

import app.dialog.AppUtils;
import app.feed.card.EndOfFeedCreatePostCard;
import app.model2.BasePagedModel;
import app.model2.UserActivity;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.account.UserAccountActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserPostsCallback implements Callback<BasePagedModel<List<UserActivity>>> {
    public final UserAccountActivity activity;

    public UserPostsCallback(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BasePagedModel<List<UserActivity>> listBasePagedModel, Response response) {
        // The refresh spinner stops before the status check, so it also stops when the server
        // reports failure.
        activity.swipeRefreshLayout.setRefreshing(false);
        if (listBasePagedModel.getStatus()) {
            List FeedItems = listBasePagedModel.getData();
            // Saves the page number the server returned. The activity reads it for the next
            // request.
            activity.expectedPage = listBasePagedModel.getPage();
            // A page-1 reply replaces the items, so pull-to-refresh does not duplicate posts.
            if (listBasePagedModel.getPage() == 1) {
                UserAccountActivity.getAdapter(activity).setItems(FeedItems);
            } else {
                UserAccountActivity.getAdapter(activity).appendItems(FeedItems);
            }

            // a full page may be followed by more posts, unless the end-of-feed card is already shown
            if (!FeedItems.isEmpty() && FeedItems.size() >= listBasePagedModel.getItemsPerPage() || UserAccountActivity.getEndOfFeedCard(activity) != null) {
                // add a loading item only if neither it nor the end-of-feed card is there yet
                if (!(activity.progressView != null || UserAccountActivity.getEndOfFeedCard(activity) != null)) {
                    // The footer is kept on the activity so the inner check can spot it next time
                    // and the last page can remove it.
                    activity.progressView = AppUtils.createLoadingItem(activity);
                    UserAccountActivity.getAdapter(activity).addFooter(activity.progressView);
                }
            } else {
                // last page: replace the loading item with the create-post card
                activity.endOfFeedCard = new EndOfFeedCreatePostCard(activity);
                // The tag and message set up the card that ends the user's own feed and invites a
                // new post.
                UserAccountActivity.getEndOfFeedCard(activity).setEntryPointTag("MyProfileCreatePost");
                UserAccountActivity.getEndOfFeedCard(activity).setCtaVisible(true);
                UserAccountActivity.getEndOfFeedCard(activity).setMessage("Your posts tell your community who you are. Post anything and everything you like.");
                UserAccountActivity.getEndOfFeedCard(activity).setCTA("POST NOW");
                UserAccountActivity.getAdapter(activity).removeFooter(activity.progressView);
                UserAccountActivity.getAdapter(activity).addFooter(UserAccountActivity.getEndOfFeedCard(activity));

            }

            // The loading page gives way to the list only on a true status. A failed status or a
            // network error leaves it showing.
            activity.loadingPage.setVisibility(View.GONE);
            activity.myProfileRecycler.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void failure(RetrofitError error) {
        activity.swipeRefreshLayout.setRefreshing(false);
        // A network failure is reported to Crashlytics. The list and footers stay as they were.
        Crashlytics.logException(error);
    }
}
