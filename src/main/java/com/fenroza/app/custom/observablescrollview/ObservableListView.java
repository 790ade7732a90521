/*
 * Turns list scrolling into a pixel position by keeping a running sum of row heights. The
 * constructors install an internal scroll listener that forwards to the caller's listener and then
 * recomputes the position. The touch overrides start a drag on a press and report the last
 * direction on release or cancel. Each recomputation sends the position to the callbacks and
 * updates the direction for that release.
 */
package com.fenroza.app.custom.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that reports its scroll position in pixels and the direction of each drag to a
 * {@link ScrollCallbacks}. The position is the height of the rows above the first visible one
 * (remembered as they scroll past) plus how far that row is scrolled out. A listener given to
 * setOnScrollListener still gets every scroll event.
 */
public class ObservableListView extends ListView implements Scrollable {
    private ScrollCallbacks callbacks;
    private OnScrollListener originalScrollListener;
    /**
     * Holds the last known height of each row, keyed by adapter position. These heights are used
     * to add up the rows skipped when a fast scroll moves the first visible position by more than
     * one.
     */
    private final SparseIntArray childrenHeights = new SparseIntArray();
    private int prevFirstVisiblePosition;
    /**
     * This stays -1 until the first row has been measured; onScrollChanged counts it as 0 in that
     * case.
     */
    private int prevFirstVisibleChildHeight = -1;
    /**
     * Sum of the heights of all rows above the current first visible one.
     */
    private int prevScrolledChildrenHeight;
    private int prevScrollY;
    private int scrollY;
    private ScrollDirection scrollDirection = ScrollDirection.STOP;
    private boolean firstScroll;
    private boolean dragging;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (originalScrollListener != null) {
                originalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (originalScrollListener != null) {
                originalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            onScrollChanged();
        }
    };

    public ObservableListView(Context context) {
        super(context);
        // The listener is registered through super, so the override below, which only stores the
        // caller's listener, cannot replace it.
        super.setOnScrollListener(scrollListener);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(scrollListener);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The caller's listener is called first by scrollListener on every event.
        originalScrollListener = listener;
    }

    @Override
    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN passes through here before any row can take the touch, so a drag starts even
        // when a row handles the press.
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // This skips a second start when onInterceptTouchEvent already began this
                    // drag, so onDownMotionEvent is sent once per touch.
                    if (!dragging) {
                        startDrag();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    firstScroll = false;
                    // Reports the direction the content last moved in during this drag, or STOP if
                    // it did not scroll.
                    callbacks.onDirectionChanged(scrollDirection);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        firstScroll = true;
        dragging = true;
        scrollDirection = ScrollDirection.STOP;
        callbacks.onDownMotionEvent();
    }

    private void onScrollChanged() {
        // With no rows there is nothing to measure, so scrollY keeps its last value.
        if (getChildCount() == 0) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        // Remembers the height of every row on screen, for when it has scrolled past.
        for (int i = firstVisiblePosition, j = 0; j < getChildCount(); i++, j++) {
            childrenHeights.put(i, getChildAt(j).getHeight());
        }
        View firstVisibleChild = getChildAt(0);
        if (prevFirstVisiblePosition < firstVisiblePosition) {
            // Scrolled down: the rows that left the top are added.
            int skippedChildrenHeight = 0;
            if (firstVisiblePosition - prevFirstVisiblePosition != 1) {
                for (int i = firstVisiblePosition - 1; i > prevFirstVisiblePosition; i--) {
                    // A row never seen before falls back on the new first row's height.
                    skippedChildrenHeight += childrenHeights.get(i, firstVisibleChild.getHeight());
                }
            }
            // Example: the first position goes from 2 to 5, row 2 was 100 px, and rows 3 and 4 are
            // remembered as 80 and 60, so 240 is added to the sum.
            prevScrolledChildrenHeight += Math.max(prevFirstVisibleChildHeight, 0) + skippedChildrenHeight;
            prevFirstVisibleChildHeight = firstVisibleChild.getHeight();
        } else if (firstVisiblePosition < prevFirstVisiblePosition) {
            // Scrolled up: the rows that came back at the top are taken off.
            int skippedChildrenHeight = 0;
            if (prevFirstVisiblePosition - firstVisiblePosition != 1) {
                for (int i = prevFirstVisiblePosition - 1; i > firstVisiblePosition; i--) {
                    skippedChildrenHeight += childrenHeights.get(i, firstVisibleChild.getHeight());
                }
            }
            // Going from 5 back to 2 takes off row 2, which is the new first row, and rows 3 and
            // 4, leaving only the rows above row 2.
            prevScrolledChildrenHeight -= firstVisibleChild.getHeight() + skippedChildrenHeight;
            prevFirstVisibleChildHeight = firstVisibleChild.getHeight();
        } else if (firstVisiblePosition == 0) {
            // The sum is set back to 0 whenever the list sits on its first row without the
            // position changing.
            prevFirstVisibleChildHeight = firstVisibleChild.getHeight();
            prevScrolledChildrenHeight = 0;
        }
        if (prevFirstVisibleChildHeight < 0) {
            prevFirstVisibleChildHeight = 0;
        }
        // getTop() is 0 or negative while the first row is partly scrolled out: a sum of 300 and a
        // top of -40 give 340.
        scrollY = prevScrolledChildrenHeight - firstVisibleChild.getTop();
        prevFirstVisiblePosition = firstVisiblePosition;

        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        // firstScroll is true only in the first report after a touch down.
        if (firstScroll) {
            firstScroll = false;
        }
        // A growing scrollY means the content moved towards its end, which is UP. Equal values
        // leave the direction unchanged.
        if (prevScrollY < scrollY) {
            scrollDirection = ScrollDirection.UP;
        } else if (scrollY < prevScrollY) {
            scrollDirection = ScrollDirection.DOWN;
        }
        prevScrollY = scrollY;
    }
}
