/*
 * Requests the next page of profile posts whenever the paging scroll listener asks for more,
 * delegating all paging state to the activity.
 */
package app.features.userprofile.handlers;

import android.support.v7.widget.LinearLayoutManager;

import app.ui.scroll.RecyclerPagingListener;

import com.fenroza.app.features.userprofile.UserProfileActivity;

public class UserProfileScrollListener extends RecyclerPagingListener {

    public final UserProfileActivity      activity;

    public UserProfileScrollListener(UserProfileActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        UserProfileActivity.loadNextPage(activity);
    }
}
