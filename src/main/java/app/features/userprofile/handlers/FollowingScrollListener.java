/*
 * Paging scroll listener for the following list. When RecyclerPagingListener asks for more, it
 * ignores the page number and item count and calls the activity's loadFollowings.
 */
package app.features.userprofile.handlers;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.userprofile.ListUserFollowingActivity;

import app.ui.scroll.RecyclerPagingListener;

public class FollowingScrollListener extends RecyclerPagingListener {
    public final ListUserFollowingActivity activity;

    public FollowingScrollListener(ListUserFollowingActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int pageToLoad, int totalItemsCount) {
        this.activity.loadFollowings();
    }

}
