package app.ui.scroll;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Requests the next page when the last visible position comes within threshold items of the end.
 */
public abstract class RecyclerPagingListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public int threshold = 5;

    // The current offset index of data to load.
    public int pageCount = 1;

    // The total number of items in the dataset to compare items with current list items.
    public int previousTotal = 0;

    // True, if currently fetching items from feed else false.
    public boolean loading = true;

    // The loading start page
    public int startPage = 1;

    // The following variable stores LayoutManager fetched in constructor for further usage.
    public RecyclerView.LayoutManager layoutManager;

    public RecyclerPagingListener(LinearLayoutManager linearLayoutManager) {
        layoutManager = linearLayoutManager;
    }

    public RecyclerPagingListener(GridLayoutManager gridLayoutManager) {
        layoutManager = gridLayoutManager;

        // Scale up threshold by span count
        int spanCount = gridLayoutManager.getSpanCount();
        // For example, threshold 5 with 3 spans gives 15 items.
        threshold = threshold * spanCount;
    }

    public abstract void loadMore(int page, int totalItemsCount);

    /**
     * Setting false allows a new request on the next scroll even if the count has not grown.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();

        // Store Loading Position
        int lastVisibleItemPosition = 0;

        //Casting LayoutManager to support both Grid View and Linear List View
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Returns one position per span. The largest is used.
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // get maximum element within the list
            for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                if (0 == i) {
                    lastVisibleItemPosition = lastVisibleItemPositions[i];
                } else if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
                    lastVisibleItemPosition = lastVisibleItemPositions[i];
                }
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            // This branch also covers GridLayoutManager, since it extends LinearLayoutManager. Any
            // other layout manager leaves the position at 0.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            // A shrinking count resets paging to startPage.
            pageCount = this.startPage;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotal)) {
            // Unlike the list listeners, pageCount is not advanced here. It advances only when
            // loadMore is called.
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute loadMore to fetch the data.
        if (!loading && lastVisibleItemPosition + threshold > totalItemCount) {

            pageCount++;
            loadMore(pageCount, totalItemCount);

            // Cleared once the item count grows
            loading = true;
        }

        // Called on every scroll, after the paging check.
        onPageScrolled(dx, dy);
    }

    public void onPageScrolled(int endlessDeltaX, int endlessDeltaY){}
}
