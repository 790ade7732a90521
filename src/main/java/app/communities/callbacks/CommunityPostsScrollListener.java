/*
 * Paging scroll listener for the community posts list. Whenever the base listener asks for more,
 * it fetches the next feed page, but only once the activity's loaded flag shows the first page has
 * arrived.
 */
package app.communities.callbacks;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.communities.CommunityDetailsActivity;

import app.ui.scroll.RecyclerPagingListener;

public class CommunityPostsScrollListener extends RecyclerPagingListener {

    public final CommunityDetailsActivity activity;

    public CommunityPostsScrollListener(CommunityDetailsActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        if (activity.loaded) {
            activity.fetchFeed();
        }
    }
}
