package app.communities.grid;

import android.support.v7.widget.GridLayoutManager;

import com.fenroza.app.features.communities.fragment.CommunitiesListFragment;

import app.ui.scroll.RecyclerPagingListener;

/**
 * Paging trigger for the communities grid.
 */
public class EndlessScrollListener extends RecyclerPagingListener {
    public final CommunitiesListFragment fragment;

    public EndlessScrollListener(CommunitiesListFragment fragment, GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
        this.fragment = fragment;
    }

    /**
     * page and totalItemsCount are not used. requestPage decides what to fetch for the fragment's
     * communityType.
     */
    @Override
    public void loadMore(int page, int totalItemsCount) {
        CommunitiesListFragment.requestPage(fragment, fragment.communityType);
    }
}
