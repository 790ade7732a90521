/*
 * Paging scroll listener for the follower list. When RecyclerPagingListener asks for more, it
 * ignores the page number and item count and calls the activity's loadFollowers.
 */
package app.features.userprofile.handlers;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.userprofile.ListUserFollowerActivity;

import app.ui.scroll.RecyclerPagingListener;

public class FollowerScrollListener extends RecyclerPagingListener {
    public final ListUserFollowerActivity activity;

    public FollowerScrollListener(ListUserFollowerActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int pageToLoad, int totalItemsCount) {
        this.activity.loadFollowers();
    }

}
