/*
 * Paging scroll listener for the interact tab feed: the base class reports when more items are
 * needed and passes on each scroll delta, and this subclass forwards both to the screen.
 */
package app.chat.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

import app.ui.scroll.RecyclerPagingListener;

public class FeedScrollListener extends RecyclerPagingListener {

    public final InteractTabScreen screen;

    public FeedScrollListener(final InteractTabScreen screen, final LinearLayoutManager llm) {
        super(llm);
        this.screen = screen;
    }

    @Override
    public void loadMore(int totalCount, int pageNumber) {
        // The next feed page is fetched only while the screen's loading-more flag is set;
        // totalCount and pageNumber are not used.
        if(InteractTabScreen.isLoadingMore(screen)){
            screen.getFeedData();
        }
    }

    @Override
    public void onPageScrolled(int dx, int dy) {
        // A positive dy at least as large as the screen's dp scale value schedules a deferred
        // refresh, an equally large negative dy calls onTabUnselected, and smaller moves do
        // nothing.
        if (dy >= InteractTabScreen.getDpScale(screen)) {
            screen.scheduleDeferredRefresh();
        }
        else if(dy <= -InteractTabScreen.getDpScale(screen)) {
            screen.onTabUnselected();
        }
    }
}
