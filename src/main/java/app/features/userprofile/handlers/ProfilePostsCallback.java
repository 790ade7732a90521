/*
 * Receives each page of a user's posts for UserProfileActivity, appends its items to the profile
 * adapter and manages the list footer. A short page ends the feed: the loading footer is swapped
 * for an end-of-feed card, which is created once and stored through setFeed. A fuller page adds a
 * loading footer if neither footer exists yet. A successful page and a network failure both hide
 * the loading page and show the recycler.
 */
package app.features.userprofile.handlers;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.feed.card.EndOfFeedCreatePostCard;
import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePostsCallback implements Callback {
    public final UserProfileActivity activity;

    public ProfilePostsCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        BasePagedModel paged = (BasePagedModel) o;
        // A false status leaves the loading view and the list visibility as they were. failure()
        // swaps the loading page for the list.
        if (paged.getStatus()) {
            List items = (List) paged.getData();
            // setTotalPages receives the page number that the server returned with this page.
            UserProfileActivity.setTotalPages(activity, paged.getPage());
            UserProfileActivity.getAdapter(activity).appendItems(items);
            // last page reached: replace the footer with the end-of-feed card
            if ((items).isEmpty() || (items).size() < paged.getItemsPerPage()) {
                // The card is built only once. A later short page finds it already stored and
                // leaves the footers unchanged.
                if (UserProfileActivity.getFeed(activity) == null) {
                    String firstName = UserProfileActivity.getUser(activity).firstName;
                    String endMessage = firstName + " hasn't created anyl posts!";
                    UserProfileActivity.setFeed(activity, new EndOfFeedCreatePostCard(activity));
                    UserProfileActivity.getFeed(activity).setEntryPointTag("MyProfileCreateMeetup");
                    UserProfileActivity.getFeed(activity).setCtaVisible(false);
                    // The user's name message is set only when the adapter holds no content, e.g.
                    // when the first page has zero items.
                    if (UserProfileActivity.getAdapter(activity).getContentCount() == 0) {
                        UserProfileActivity.getFeed(activity).setMessage(endMessage);
                    }
                    // The loading footer is stored through setHeaderView, so it is removed before
                    // the end card is added as the footer.
                    UserProfileActivity.getAdapter(activity).removeFooter(UserProfileActivity.getHeaderView(activity));
                    UserProfileActivity.getAdapter(activity).addFooter(UserProfileActivity.getFeed(activity));
                }
            }
            else if (UserProfileActivity.getHeaderView(activity) == null && UserProfileActivity.getFeed(activity)==null ) {
                UserProfileActivity.setHeaderView(activity, AppUtils.createLoadingFooter(activity));
                UserProfileActivity.getAdapter(activity).addFooter(UserProfileActivity.getHeaderView(activity));
            }
            activity.loadingPage.setVisibility(View.GONE);
            activity.myProfileRecycler.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loadingPage.setVisibility(View.GONE);
        activity.myProfileRecycler.setVisibility(View.VISIBLE);
    }
}
