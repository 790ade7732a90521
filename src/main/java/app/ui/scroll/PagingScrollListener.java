package app.ui.scroll;

import android.widget.AbsListView;

/**
 * The Endless list scroll listeners implementation
 */
public abstract class PagingScrollListener implements AbsListView.OnScrollListener {

    // Number of items from the edge of the list at which the next page is requested.
    public int pageSize = 5;

    // The current offset index of data to load.
    public int pageCount = 0;

    // The total number of items in the dataset to compare items with current list items.
    public int previousTotal = 0;

    // True, if currently fetching items from feed else false.
    public boolean loading = true;

    // page count restored when the list is invalidated
    public int pendingPage = 0;

    // 0: load when near the top of the list, 1: load when near the bottom
    public int mode = 0;

    /**
     * @param pageSize Constructor with pageSize page threshold
     */
    public PagingScrollListener(int pageSize) {
        // Replaces the default of 5.
        this.pageSize = pageSize;
    }

    /**
     * Clears the loading flag, so the next onScroll may request another page.
     */
    public void markLoading() {
        this.loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            // A shrinking count resets the page count to pendingPage. Loading is forced back on
            // only when the list is empty.
            pageCount = pendingPage;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it is still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal)) {
            // Loading starts true, so the first request waits until items first appear.
            loading = false;
            previousTotal = totalItemCount;
            pageCount++;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute loadMore to fetch the data.
        if (!loading) {
            // With total 50, visible 10 and pageSize 5, this loads once firstVisibleItem reaches
            // 35.
            if (mode == 1 && ((totalItemCount - visibleItemCount) <= (pageSize + firstVisibleItem))) {
                loadMore(pageCount + 1);
                loading = true;
            } else if (mode == 0 && firstVisibleItem <= pageSize) {
                loadMore(pageCount + 1);
                loading = true;
            }
        }
    }

    public abstract void loadMore(int page);

    /**
     * Scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
