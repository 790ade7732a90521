package app.ui.scroll;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A scroll listener suitable for detecting Scroll Up and Scroll Down
 * actions. Implement {@link #onScrollUp()} and {@link #onScrollDown()} events
 * as needed.
 */
public abstract class DirectionalScrollListener implements AbsListView.OnScrollListener {

    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    // Views to detect Scroll Up
    public View firstChild;
    public View previousFirstChild;
    /**
     * -1 means no position has been recorded yet.
     */
    public int firstChildTop = -1;
    public int previousFirstChildTop = -1;
    public int previousFirstVisibleItem = -1;

    // Views to detect Scroll Down
    public View lastChild;
    public View previousLastChild;
    public int lastChildTop = -1;
    public int previousLastChildTop = -1;

    /**
     * The minimum amount of items to have below your current scroll position
     * before loading more.
     */
    public int threshold = 4;
    public int pageCount = 0;
    public int previousTotal = 0;
    public boolean loading = true;

    // page count restored when the list is invalidated
    public int pendingPage = 0;

    public abstract void loadMore(int pageCount, int totalItemCount);

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrollIdle();

    /**
     * Each idle transition posts its own task, so quick repeated stops each call onScrollIdle. new
     * Handler() needs a Looper on this thread.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            new Handler().postDelayed(new ScrollIdleTask(this), 500);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstChild = view.getChildAt(0);
        if (null != firstChild) {
            this.firstChildTop = firstChild.getTop();
        }

        // One past the last visible position. With first 10 and 5 visible this gives 15, which
        // equals totalItemCount when the end is shown.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // With no visible items this asks for index -1, and getChildAt returns null.
        this.lastChild = view.getChildAt(visibleItemCount - 1);
        if (null != lastChild) {
            this.lastChildTop = lastChild.getTop();
        }

        /*** Start section: Infinite List Load ***/
        if (totalItemCount < previousTotal) {
            // A shrinking count is treated as a reset, so the page count returns to pendingPage.
            pageCount = pendingPage;
            previousTotal = totalItemCount;

            // the header view does not count as an item
            if (view.getAdapter() instanceof HeaderViewListAdapter) {
                // The header is subtracted only on this reset path, and the adjusted count is used
                // by the checks below in this call.
                totalItemCount = totalItemCount - 1;
            }

            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal)) {
            // Loading clears only when the item count grows, and each growth counts as one loaded
            // page.
            loading = false;
            previousTotal = totalItemCount;
            pageCount++;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute loadMore to fetch the data.
        if (totalItemCount < visibleItemCount) {
            // TODO Maybe handle totalItemCount is zero?
        } else {
            // True when no load is needed. With total 30, visible 10 and threshold 4, first 15
            // gives 20 > 19 and no load, while first 16 gives 20 > 20, which is false, so the next
            // page loads.
            boolean isDataLoadingComplete = loading || (totalItemCount - visibleItemCount) > (threshold + firstVisibleItem);
            if (!isDataLoadingComplete) {
                loadMore(pageCount + 1, totalItemCount);
                loading = true;
            }
        }
        /*** End section: Infinite List Load ***/

        /*** Start section: Detect Scroll Up/Down ***/
        float density = view.getContext().getApplicationContext().getResources().getDisplayMetrics().density;
        // 2 dp in pixels, for example 6 px at density 3.0. Smaller moves are ignored.
        int pixelThreshold = (int) (density * 2);

        // Showing the last item always counts as onScrollDown, whatever the movement.
        if (lastVisibleItem == totalItemCount) {
            onScrollDown();
        } else if (firstVisibleItem == previousFirstVisibleItem) {
            if (null != firstChild && null != previousFirstChild) {
                if (firstChild == previousFirstChild) {
                    if (previousFirstChildTop - firstChildTop > pixelThreshold) {
                        onScrollUp();
                    }
                }
            }
            if (null != lastChild && null != previousLastChild) {
                if (lastChild == previousLastChild) {
                    if (lastChildTop - previousLastChildTop > pixelThreshold) {
                        onScrollDown();
                    }
                }
            }
        } else if (firstVisibleItem > previousFirstVisibleItem) {
            // A larger first visible position calls onScrollUp.
            onScrollUp();
        } else {
            onScrollDown();
        }
        /*** End section: Detect Scroll Up/Down ***/

        // landmarks
        previousFirstVisibleItem = firstVisibleItem;
        // Recorded after detection, so the next call compares against this one.
        previousFirstChild = firstChild;
        previousLastChild = lastChild;
        if (null != firstChild) {
            previousFirstChildTop = firstChild.getTop();
        }
        if (null != lastChild) {
            previousLastChildTop = lastChild.getTop();
        }
    }
}
