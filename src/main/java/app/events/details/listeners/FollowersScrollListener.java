/*
 * Paging scroll listener for the followers list. When RecyclerPagingListener calls loadMore, it
 * sets the activity's loading flag and then calls loadFollowers; FollowersListCallback clears the
 * flag when the reply arrives.
 */
package app.events.details.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.events.details.EventFollowersListActivity;

import app.ui.scroll.RecyclerPagingListener;

public class FollowersScrollListener extends RecyclerPagingListener {
    public final EventFollowersListActivity followersActivity;
    public FollowersScrollListener(EventFollowersListActivity activity, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.followersActivity = activity;
    }
    @Override
    public void loadMore(int page, int totalUsers) {
        followersActivity.setLoading(true);
        followersActivity.loadFollowers();
    }
}
