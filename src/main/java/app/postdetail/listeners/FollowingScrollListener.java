/*
 * Paging scroll listener for the following list. When the base class asks for more, it calls the
 * activity's loader.
 */
package app.postdetail.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;

import app.ui.scroll.RecyclerPagingListener;

public class FollowingScrollListener extends RecyclerPagingListener{
    public final ListUserFollowingPostActivity activity;

    public FollowingScrollListener(ListUserFollowingPostActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        // The page and count from the base class are not passed on, so the activity's own state
        // decides what to fetch.
        activity.loadFollowingPage();
    }
}
