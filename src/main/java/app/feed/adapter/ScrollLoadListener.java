/*
 * Requests the next page of a results tab whenever the scroll base class reports that more is
 * needed, and ignores the up, down and idle direction events.
 */
package app.feed.adapter;

import com.fenroza.app.features.search.SearchActivity;

import app.ui.scroll.DirectionalScrollListener;

public class ScrollLoadListener extends DirectionalScrollListener {
    public final SearchActivity.SearchResultsTab holder;

    public ScrollLoadListener(SearchActivity.SearchResultsTab searchResultsTab, SearchActivity searchActivity) {
        holder = searchResultsTab;
    }

    @Override
    public void loadMore(final int page, final int totalItems) {
        // The loading flag stops duplicate requests, and SearchResponseCallback also sets it once
        // results run out, which stops paging for good.
        if (!holder.loading) {
            holder.loadNextPage();
        }
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollIdle() {
    }

    @Override
    public void onScrollDown() {
    }
}
