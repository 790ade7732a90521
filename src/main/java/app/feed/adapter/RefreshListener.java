/*
 * Handles pull-to-refresh on a results tab: it fades the list to 35% opacity over 250 ms, resets
 * the tab's state and requests a page again.
 */
package app.feed.adapter;

import android.animation.ObjectAnimator;
import android.support.v4.widget.SwipeRefreshLayout;

import com.fenroza.app.features.search.SearchActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchActivity.SearchResultsTab holder;

    public RefreshListener(SearchActivity.SearchResultsTab searchResultsTab, SearchActivity searchActivity) {
        holder = searchResultsTab;
    }

    @Override
    public void onRefresh() {
        ObjectAnimator.ofFloat(holder.resultsList, "alpha", 1.0f, 0.35f).setDuration(250).start();
        // reset runs before loadNextPage so the new request starts from cleared tab state.
        holder.reset();
        holder.loadNextPage();
    }
}
