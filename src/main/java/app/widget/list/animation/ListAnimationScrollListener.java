/*
 * Turns RecyclerView scroll events into input for a ListAnimationHelper that runs the given
 * ItemAnimation. Scroll-state changes set the helper's scrollingByTouch flag. Each scroll passes
 * the first visible adapter position, the visible child count and the adapter's item count to
 * onVisibleRangeChanged. After its own handling, each callback is forwarded to an optional
 * delegate, so another scroll listener can still receive the same events.
 */
package app.widget.list.animation;

import android.support.v7.widget.RecyclerView;

import com.fenroza.app.custom.widgets.animationutil.ListAnimationHelper;

public class ListAnimationScrollListener extends RecyclerView.OnScrollListener {
    public final ListAnimationHelper helper;
    public RecyclerView.OnScrollListener delegate;

    public ListAnimationScrollListener(ItemAnimation itemAnimation) {
        helper = new ListAnimationHelper();
        // The helper applies this ItemAnimation to items as the visible range changes.
        helper.animationStrategy = itemAnimation;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle clears the flag; dragging and settling both set it, so a fling still counts as
        // touch scrolling.
        switch(newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
               helper.scrollingByTouch = false;
               break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                helper.scrollingByTouch = true;
                break;

            default:
                // other states leave the flag unchanged
        }

        if (null != delegate) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The first child's adapter position is used, since child index 0 only identifies the
        // topmost laid-out view.
        int firstVisibleIndex = recyclerView.getChildPosition(recyclerView.getChildAt(0));
        int visibleCount = recyclerView.getChildCount();
        // An adapter must be attached before scrolling, as its item count is read on every scroll.
        int totalCount = recyclerView.getAdapter().getItemCount();

        helper.onVisibleRangeChanged(recyclerView, firstVisibleIndex, visibleCount, totalCount);

        if (null != delegate) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }
}
