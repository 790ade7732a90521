/*
 * Lays adapter views out left to right in a window as wide as this view, and scrolls them by
 * moving a virtual x position. onLayout drives each pass in a fixed order. It clamps nextX between
 * 0 and maxX, then removes children that the shift pushes fully past either edge into a reuse
 * queue. Next it fills the gaps on both sides with adapter views, reusing queued ones, and lays
 * every child out edge to edge from displayOffset. A Scroller feeds nextX for scrollTo and flings,
 * and onLayout posts a HorizontalListLayoutRunnable while the Scroller is unfinished. When the
 * data changes, the children are rebuilt at the old position on the next pass.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import app.ui.grid.HorizontalListDataObserver;
import app.ui.grid.HorizontalListGestureListener;
import app.ui.grid.HorizontalListLayoutRunnable;

/**
 * A list that lays its adapter's views out side by side and scrolls them horizontally, with
 * flinging. Views that scroll out of sight are kept and handed back to the adapter as convert
 * views. Taps and long presses reach the item listeners through HorizontalListGestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /** The scroll position that the next layout pass moves to. */
    public int nextX;
    /**
     * Scroll position reached by the last layout pass; currentX - nextX is how far the children
     * move in the next pass.
     */
    private int currentX;
    /**
     * Adapter position of the item just left of the first child; -1 when item 0 is the first
     * child.
     */
    private int leftViewIndex = -1;
    /**
     * Adapter position of the next item to append on the right, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Stays Integer.MAX_VALUE until the last adapter item has been added and measured, so
     * scrolling right is unbounded before then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child in view coordinates, zero or negative; it moves by a child's
     * width whenever one is added or dropped on the left.
     */
    private int displayOffset = 0;
    private boolean dataChanged = false;
    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Views taken out in removeNonVisibleItems, offered to the adapter as convert views.
     */
    private final Queue<View> removedViewQueue = new LinkedList<>();
    private OnItemSelectedListener onItemSelected;
    private OnItemClickListener onItemClicked;
    private OnItemLongClickListener onItemLongClicked;
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Resets the scroll state and replaces the Scroller and GestureDetector, so any fling in
     * progress is dropped; children are left for the caller to remove.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
    }

    public static void setDataChanged(HorizontalListView listView, boolean changed) {
        listView.dataChanged = changed;
    }

    /**
     * Forgets every child and scrolls back to the start.
     */
    public static void reset(HorizontalListView listView) {
        listView.resetList();
    }

    public static OnItemLongClickListener getLongClickListener(HorizontalListView listView) {
        return listView.onItemLongClicked;
    }

    public static OnItemClickListener getClickListener(HorizontalListView listView) {
        return listView.onItemClicked;
    }

    public static OnItemSelectedListener getSelectedListener(HorizontalListView listView) {
        return listView.onItemSelected;
    }

    /**
     * Adding 1 and a child's index to this value gives that child's adapter position.
     */
    public static int getLeftViewIndex(HorizontalListView listView) {
        return listView.leftViewIndex;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unregistered first so its changes stop marking this list dirty.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        // Cleared so views made by the old adapter are never handed to the new one as convert
        // views.
        removedViewQueue.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetList();
    }

    private synchronized void resetList() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Scrolls towards the item at position, measuring items by the width of the first child on
     * screen; a position past the end stops at the end of the list.
     */
    @Override
    public void setSelection(int position) {
        // With a first child 120 px wide, position 3 scrolls to 360; with no children the width is
        // 0, so every position scrolls to 0.
        View first = getChildAt(0);
        int itemWidth = first != null ? first.getMeasuredWidth() : 0;
        scrollTo(Math.max(0, position) * itemWidth);
    }

    public synchronized void scrollTo(int x) {
        // Starts from nextX rather than currentX, so a scroll requested mid-fling begins where the
        // fling's target already is.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without layout parameters wrap their width and fill the height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Measured AT_MOST this view's size, so no child is wider or taller than the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // currentX is saved before initView zeroes it. With currentX at 0 and nextX at the old
        // position, this pass refills from item 0 and shifts everything left by that amount.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // True while a scroll or fling is still moving; nextX then follows it.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            // Stops the Scroller at either bound so a fling into the edge ends and no further pass
            // is posted.
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // Example: currentX 200 and nextX 250 give dx -50, so every child moves 50 px left.
        int dx = currentX - nextX;
        // Removal comes first so its views are already queued for fillList. All three steps use
        // the same dx because children still sit at the last pass's positions.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // The new items start at the right edge of the last child, or at 0 when the list is empty.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The right edge of the last item is in the last pass's coordinates, so adding
                // currentX gives the content width. Example: currentX 0, width 480 and last right
                // edge 900 give maxX 420.
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                // Content narrower than the view gives maxX 0, so the list cannot scroll.
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Prepends items while the shifted left edge is still inside the view and earlier items
        // remain.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Moving displayOffset left by the new child's width lets positionItems start the row
            // at that child.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is gone. displayOffset grows by its
        // width so the remaining children keep their places.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            // A child dropped on the right is appended again later by fillListRight.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // The pass's shift is applied once here. Each child is then placed right after the
            // previous one, top at 0, at its measured size.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector sees every event, even those a child has consumed, so drags over
        // tappable items still scroll.
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // velocityX is negated because a leftward swipe, with negative velocity, should raise
            // x; the fling is bounded to 0 through maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    public boolean onDown(MotionEvent e) {
        // A touch stops a running fling at once.
        scroller.forceFinished(true);
        return true;
    }
}
