/*
 * Hosts one child and lets the user drag it vertically off screen, driven by ViewDragHelper
 * through DragCallback. On the first intercepted touch it takes the child as contentView and finds
 * a scrollable view inside it, so a drag starts only once that view can't scroll further in the
 * drag direction. Position changes report progress to SwipeBackListener, and release picks a
 * settle target of 0 or one full height up or down. computeScroll keeps the settle running, and
 * onSwipeBack fires when the drag ends idle and counts as dismissed.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class SwipableView extends ViewGroup {
    /**
     * Last ViewDragHelper state seen, starting at 0 (STATE_IDLE), so onViewDragStateChanged can
     * detect the end of a drag or settle.
     */
    public int dragState = 0;
    public int viewHeight = 0;
    /**
     * Absolute top offset of contentView in pixels; it equals viewHeight once the view is fully
     * swiped off in either direction.
     */
    public int dragOffset;
    /**
     * Unclamped top last requested during a drag; its sign picks the dismiss direction.
     */
    public int lastPosition = 0;
    /**
     * Drag distance in pixels past which a release dismisses; 0 means unset, and onSizeChanged
     * then uses half the height.
     */
    public float finishAnchor = 0;
    public boolean swipeAwayOnRelease = true;
    public boolean dismissing;
    public View  contentView;
    public View scrollChild;
    public final ViewDragHelper dragHelper;
    public SwipeBackListener swipeBackListener;

    public SwipableView(Context context) {
        super(context, null);

        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setFinishAnchor(float anchorPoint) {
        finishAnchor = anchorPoint;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step and requests another frame until it finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        swipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lazy setup on the first touch, which requires exactly one child. Unless setScrollChild
        // already set it, scrollChild becomes the first direct list, ScrollView, ViewPager or
        // WebView child of contentView, or else contentView itself.
        if (contentView == null) {
            if (getChildCount() > 1) {
                throw new IllegalStateException("SwipeView must contains only one direct child");
            }

            contentView = getChildAt(0);
            if (scrollChild == null && contentView != null) {
                if (contentView instanceof ViewGroup) {
                    scrollChild = contentView;
                    if (((ViewGroup) scrollChild).getChildCount() > 0) {
                        final int childCount = ((ViewGroup) scrollChild).getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            final View v = ((ViewGroup) scrollChild).getChildAt(i);
                            if (v instanceof AbsListView || v instanceof ScrollView || v instanceof ViewPager
                                || v instanceof WebView) {
                                scrollChild = v;
                                break;
                            }
                        }
                    }
                } else {
                    scrollChild = contentView;
                }
            }
        }

        final boolean shouldIntercept;
        // A disabled view cancels any drag in progress and never intercepts.
        if (isEnabled()) {
            shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            dragHelper.cancel();
            shouldIntercept = false;
        }

        return shouldIntercept || super.onInterceptTouchEvent(ev);
    }

    public void setScrollChild(View view) {
        scrollChild = view;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        if (getChildCount() == 0) {
            return;
        }

        View childView = getChildAt(0);

        final int measureWidth = width - getPaddingLeft() - getPaddingRight();
        final int measureHeight = height - getPaddingTop() - getPaddingBottom();

        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        // The single child fills the padded area.
        childView.layout(childLeft, childTop, measureWidth + childLeft, measureHeight + childTop);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeView must contains only one direct child.");
        }

        if (getChildCount() > 0) {
            // The child is measured exactly to the padded size; a width of 1080 with 16px padding
            // on each side gives 1048.
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

            final View childView = getChildAt(0);
            childView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        // Only the first positive value sticks: h=1600 sets 800, and later size changes keep it.
        finishAnchor = finishAnchor > 0 ? finishAnchor : viewHeight * 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the helper sees every event of a gesture this view takes.
        return true;
    }

    /**
     * Direction -1 asks whether the content can scroll toward its top; scrollChild must be set,
     * which happens on the first intercepted touch.
     */
    public boolean canScrollUp() {
        return ViewCompat.canScrollVertically(scrollChild, -1);
    }

    public boolean canScrollDown() {
        return ViewCompat.canScrollVertically(scrollChild, 1);
    }

    /**
     * Whether to swipe away the content view when released regardless the dragging position.
     *
     * @param swipeAwayOnRelease true swipe away on release.
     */
    public void setSwipeAwayOnRelease(boolean swipeAwayOnRelease) {
        this.swipeAwayOnRelease = swipeAwayOnRelease;
    }

    public interface SwipeBackListener {
        void onSwipeBack();

        void onSwipeProgress(float finishAnchorProgress, float viewDragProgress);
    }

    private class DragCallback extends ViewDragHelper.Callback {


        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the single content child can be dragged.
            return child == contentView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return viewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The raw top is recorded before clamping.
            lastPosition = top;

            // Pulling down is allowed only at the top of the content and pushing up only at its
            // bottom, each clamped to one view height: with viewHeight 1000 and no padding, top
            // 1200 becomes 1000. Otherwise 0 holds the view still so the content scrolls instead.
            if (!canScrollUp() && top > 0) {
                return Math.min(Math.max(top, getPaddingTop()), viewHeight);
            } else if (!canScrollDown() && top < 0) {
                return Math.min(Math.max(top, -viewHeight), getPaddingTop());
            }

            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Progress is the offset over the anchor and over the height, each capped at 1: anchor
            // 500, height 1000 and offset 300 give 0.6 and 0.3.
            dragOffset = Math.abs(top);

            float finishAnchorProgress = dragOffset / finishAnchor;
            if (finishAnchorProgress >= 1f) {
                finishAnchorProgress = 1f;
            }

            float viewDragProgress = dragOffset / (float) viewHeight;
            if (viewDragProgress >= 1f) {
                viewDragProgress = 1f;
            }

            if (swipeBackListener != null) {
                swipeBackListener.onSwipeProgress(finishAnchorProgress, viewDragProgress);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // There is nothing to decide when the view is still at rest or already fully off.
            if (dragOffset == 0 || dragOffset == viewHeight) {
                return;
            }

            dismissing = false;

            // Check we whether we should dismiss due to a fling event.
            if (canDismissOnFling(xvel, yvel)) {
                dismissing = true;
            } else if (dragOffset >= finishAnchor) { // Check if we're past the anchor and should dismiss.
                dismissing = true;
            }

            // Check if we should dismiss because we've crossed 25% threshold.
            dismissing = dismissing || Math.abs(lastPosition) >= 0.25f * viewHeight;
            // With height 1000 and anchor 500, a slow release at lastPosition -300 fails the
            // anchor test but passes the 25% test (250), so the view settles at -1000, upward.
            // With swipeAwayOnRelease false it settles back at 0 instead.
            settleViewAt(swipeAwayOnRelease && dismissing ? viewHeight * (lastPosition <= 0 ? -1 : 1) : 0);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == dragState) {
                return;
            }

            if ( (dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING)
                && state == ViewDragHelper.STATE_IDLE) {
                // && binds tighter than ||: the view is either fully off screen, or marked
                // dismissing while swipeAwayOnRelease is off and it was sent back to 0.
                final boolean canSwipeBack = dragOffset == viewHeight || !swipeAwayOnRelease && dismissing;
                if (canSwipeBack && swipeBackListener != null) {
                    swipeBackListener.onSwipeBack();
                }
            }

            dragState = state;
        }
    }

    /**
     * Check if we should dismiss based on the fling velocity.
     *
     * @param xvel x velocity in pixels/second.
     * @param yvel y velocity in pixels/second.
     * @return true if we should dismiss.
     */
    public final boolean canDismissOnFling(float xvel, float yvel) {
        // Requires a mostly vertical fling faster than 1200 px/s, such as yvel 1500 with xvel 200,
        // and refuses it while the scroll child can still move both ways.
        final boolean reachedMinYVel = Math.abs(yvel) > Math.abs(xvel) && Math.abs(yvel) > 1200;
        if (reachedMinYVel && (canScrollDown() && canScrollUp())) {
            return false;
        }

        return reachedMinYVel;
    }

    /**
     * settleCapturedViewAt works only while a view is being released, so it is called from
     * onViewReleased, and computeScroll then advances the settle each frame.
     */
    private void settleViewAt(int top) {
        if (dragHelper.settleCapturedViewAt(0, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
