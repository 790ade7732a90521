/*
 * Retrofit callback for a page of the user's own posts. It stops the pull-to-refresh spinner and
 * puts the posts into the adapter, replacing the list for page 1 and appending otherwise. It then
 * picks a footer: a common view while more pages may follow, or an end-of-feed card inviting a new
 * post once a short or empty page arrives. After a successful status or a failure, the loading
 * page is hidden and the list is shown. An unsuccessful status leaves both views as they were.
 */
package app.chat.listeners;

import android.view.View;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import app.feed.card.EndOfFeedCreatePostCard;
import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePostsCallback implements Callback {

    public final UserAccountTabScreen screen;

    public ProfilePostsCallback(final UserAccountTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void success(Object o, Response response) {
        BasePagedModel resp = (BasePagedModel)o;
        screen.swipeRefreshLayout.setRefreshing(false);
        if(resp.getStatus()) {
            List posts = (List)resp.getData();
            // The page number from the response is stored as the screen's page limit.
            UserAccountTabScreen.setPageLimit(screen, resp.getPage());
            if(resp.getPage() == 1) {
                UserAccountTabScreen.getAdapter(screen).setItems(posts);
            }
            else {
                UserAccountTabScreen.getAdapter(screen).appendItems(posts);
            }

            // && binds tighter than ||, so this branch is taken when the page is full or when the
            // end card already exists. Example: with 10 items per page, 10 posts take it, while 4
            // posts with no card go to the else branch.
            if(!posts.isEmpty() && posts.size() >= resp.getItemsPerPage() || UserAccountTabScreen.getFeedRequest(screen) != null) {
                // The common view is added at most once, and never after the end card has been
                // created.
                if(UserAccountTabScreen.getHeaderView(screen) == null && UserAccountTabScreen.getFeedRequest(screen) == null) {
                    UserAccountTabScreen.setHeaderView(screen, AppUtils.createCommonView(screen.getContext()));
                    UserAccountTabScreen.getAdapter(screen).addFooter(UserAccountTabScreen.getHeaderView(screen));
                }
            }
            else {
                // Reached only while no end card exists, so the card is created once; the common
                // footer is removed before the card is added.
                UserAccountTabScreen.setFeedRequest(screen, new EndOfFeedCreatePostCard(screen.getContext()));
                UserAccountTabScreen.getFeedRequest(screen).setEntryPointTag("MyProfileCreatePost");
                UserAccountTabScreen.getFeedRequest(screen).setCtaVisible(true);
                UserAccountTabScreen.getFeedRequest(screen).setMessage("Your posts tell your community who you are. Post anything and everything you like.");
                UserAccountTabScreen.getFeedRequest(screen).setCTA("POST NOW");
                UserAccountTabScreen.getAdapter(screen).removeFooter(UserAccountTabScreen.getHeaderView(screen));
                UserAccountTabScreen.getAdapter(screen).addFooter(UserAccountTabScreen.getFeedRequest(screen));
            }

            screen.loadingPage.setVisibility(View.GONE);
            screen.myProfileRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        screen.swipeRefreshLayout.setRefreshing(false);
        // The error is reported to Crashlytics, and the list is still revealed so the screen does
        // not stay on the loading page.
        Crashlytics.logException(error);
        screen.loadingPage.setVisibility(View.GONE);
        screen.myProfileRecycler.setVisibility(View.VISIBLE);
    }
}
