/*
 * Reports the scroll offset of a RecyclerView and the direction of each drag to a ScrollCallbacks,
 * and scales fling velocities. A touch down, seen first in onInterceptTouchEvent, starts a drag.
 * Every onScrolled() call reports the offset and updates the direction, and release or cancel
 * reports that direction. All reporting is skipped while no callbacks are set.
 */
package com.fenroza.app.custom.observablescrollview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that reports its scroll position and the direction of each drag to a
 * {@link ScrollCallbacks}, and whose fling speed can be scaled with setFlingFactor.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {
    private ScrollCallbacks callbacks;
    private int prevScrollY;
    private ScrollDirection scrollDirection = ScrollDirection.STOP;
    private boolean firstScroll;
    private boolean dragging;
    private float flingFactor = 1f;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public int getCurrentScrollY() {
        // The offset is computed by the RecyclerView from its layout manager, not tracked in this
        // class.
        return computeVerticalScrollOffset();
    }

    /**
     * Scales the velocity of every fling: 0.5f makes flings travel half as fast.
     */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The cast truncates: a velocity of 3001 with factor 0.5 becomes 1500.
        return super.fling((int) (velocityX * flingFactor), (int) (velocityY * flingFactor));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callbacks == null) {
            // Without callbacks, prevScrollY and the direction keep their last values.
            return;
        }
        int scrollY = getCurrentScrollY();
        callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        // Only the first onScrolled after a touch down carries firstScroll as true.
        if (firstScroll) {
            firstScroll = false;
        }
        if (prevScrollY < scrollY) {
            scrollDirection = ScrollDirection.UP;
        } else if (scrollY < prevScrollY) {
            scrollDirection = ScrollDirection.DOWN;
        }
        prevScrollY = scrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
                    // onInterceptTouchEvent has usually started the drag already; this check
                    // avoids a second onDownMotionEvent.
                    if (!dragging) {
                        startDrag();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    firstScroll = false;
                    // Sends STOP if nothing scrolled since the touch started, because startDrag
                    // reset the direction.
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
}
