/*
 * Retry handler for the following list's loading page. It resets the page to 0 and clears
 * isLoading, then asks the activity to load again.
 */
package app.postdetail.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;

public class FollowingRetryListener implements LoadingPage.LoadingListener {
    public final ListUserFollowingPostActivity activity;

    public FollowingRetryListener(ListUserFollowingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.page = 0;
        activity.isLoading = false;
        activity.loadFollowingPage();
    }
}
