/*
 * Animates list rows as they scroll into view. onScrollStateChanged records whether the user is
 * touching or flinging, and onScroll passes each new visible range to onVisibleRangeChanged. That
 * method compares the range with the previous one and calls animateView for each newly revealed
 * position. animateView applies the skip rules and hands views to animateSingleView, where the
 * current ItemAnimation sets the start pose and configures the view's animator. Both scroll
 * callbacks are then forwarded to the optional scrollListener.
 */
package com.fenroza.app.custom.widgets.animationutil;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import app.widget.list.animation.FadeSlideAnimation;
import app.widget.list.animation.FlipAnimation;
import app.widget.list.animation.ItemAnimation;
import app.widget.list.animation.NoAnimation;
import app.widget.list.animation.SlideAnimation;

import java.util.HashSet;

public class ListAnimationHelper implements AbsListView.OnScrollListener {
    public int animationDuration = 300;
    public ItemAnimation animationStrategy = null;
    public boolean skipAlreadyAnimated;

    public boolean animateOnlyChildren;

    public boolean scrollingByTouch = false;
    /**
     * Both bounds are -1 until the first onVisibleRangeChanged call. While either is -1, the range
     * is treated as the initial layout rather than a scroll.
     */
    public int previousFirstVisible = -1;
    public int previousLastVisible = -1;
    public AbsListView.OnScrollListener scrollListener;
    /**
     * These hold the first visible position and the wall-clock time of the last speed sample.
     * scrollSpeed is derived from the gap between samples, in positions per second.
     */
    public int lastSpeedPosition = 0;
    public long lastScrollTime = 0;
    public double scrollSpeed = 0;
    public int speedSamples = 0;

    public boolean skipDuringFling;
    public boolean flinging;

    /**
     * Holds positions that already animated or were visible at the first layout. Nothing in this
     * class removes entries, so with skipAlreadyAnimated each position animates at most once.
     */
    public final HashSet<Integer> animatedPositions = new HashSet<>();

    
    /** default cons */
	public ListAnimationHelper() {
		
		// set animation strategy here
		
		ItemAnimation animation;
		
		// The switch value is fixed, so case 14 runs and FlipAnimation becomes the strategy. 15 or
		// 16 would pick SlideAnimation or FadeSlideAnimation, and any other value NoAnimation.
		switch (14) {
            case 14: 		         animation = new FlipAnimation(); break;
            case 15:  		         animation = new SlideAnimation(); break;
            case 16: 	             animation = new FadeSlideAnimation(); break;
            
            default: 									 animation = new NoAnimation();
        }
		setAnimationStrategy(animation);
		speedSamples = 0;
	}

    /** animate view */
    public final void animateView(final View view, final int position, final int scrollDirection) {
        // scrollingByTouch stays true through a fling that follows a touch, so fling-revealed rows
        // still reach the later checks.
        if (!scrollingByTouch) {
            // List is animating by code, not touch.
            return;
        }
        if (skipAlreadyAnimated && animatedPositions.contains(position)) {
            return;
        }

        if (skipDuringFling && flinging) {
            return;
        }

        // Compares the sample count with the measured speed. When speedSamples is 3, a speed of 4
        // skips the animation and a speed of 2 does not.
        if (speedSamples > 0 && speedSamples < scrollSpeed) {
            // scrolling too fast for the collected samples, skip the animation
            return;
        }

        // With animateOnlyChildren the view must be a ViewGroup, or the cast throws. Each direct
        // child animates separately while the container stays still.
        if (animateOnlyChildren) {
            final ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View item = viewGroup.getChildAt(i);
                animateSingleView(item, position, scrollDirection);
            }
        } else {
            animateSingleView(view, position, scrollDirection);
        }
        animatedPositions.add(position);
    }

    /** animate single view */
    public final void animateSingleView(final View item, final int position, final int scrollDirection) {
        if (item == null) {
            // nothing to animate
            return;
        }

        final ViewPropertyAnimator animate = item.animate();
        animate.setDuration(animationDuration).setInterpolator(new DecelerateInterpolator());

        final int direction = scrollDirection > 0 ? 1 : -1;

        // set initial state and animate to final state
        animationStrategy.setInitialState(item, position, direction);
        // The strategy must be set before any animation runs, because it is called without a null
        // check. The start pose is set first, then the animator targets the end pose.
        animationStrategy.animateToFinalState(item, position, direction, animate);
        animate.start();
    }

    /** on Scroll */
	@Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        onVisibleRangeChanged(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (scrollListener != null) {
            // internal scroll listener is executed
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** on Scroll State Changed */
	@Override public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                scrollingByTouch = true;
                flinging = false;
                break;
            case SCROLL_STATE_FLING:
                flinging = true;
                break;
            case SCROLL_STATE_IDLE:
                scrollingByTouch = false;
                flinging = false;
                break;
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** on Visible Range Changed */
    public final void onVisibleRangeChanged(final ViewGroup view,
                                       final int firstVisibleItem,
                                       final int visibleItemCount,
                                       final int totalItemCount) {

        final boolean scrolled = previousFirstVisible != -1 && previousLastVisible != -1;

        final int last = firstVisibleItem + visibleItemCount - 1;

        if (scrollingByTouch && scrolled) {

            if (speedSamples > 0) {
                // A new speed sample is taken only when the first visible position changed since
                // the last sample.
                final boolean isFirstScrollIteration = lastSpeedPosition != firstVisibleItem;
                if (isFirstScrollIteration) {
                    final long currentTime = System.currentTimeMillis();
                    final long timeDiff = currentTime - lastScrollTime;
                    if (timeDiff < 1) {
                        final double newScrollSpeed = (1 / (double) timeDiff) * 1000;
                        // Limit the change of speed to 10% per sample.
                        if (newScrollSpeed < (scrollSpeed * 0.90f)) {
                            scrollSpeed *= 0.90f;
                        } else if (newScrollSpeed > (scrollSpeed * 1.10f)) {
                            scrollSpeed *= 1.10f;
                        } else {
                            scrollSpeed = newScrollSpeed;
                        }
                    } else {
                        // For example, 250 ms between samples gives a speed of 4.0.
                        scrollSpeed = (1 / (double) timeDiff) * 1000;
                    }
                    lastSpeedPosition = firstVisibleItem;
                    lastScrollTime = currentTime;
                }
            }

            // animated the new view entering from the top
            for (int firstVisibleItemVar = 0; firstVisibleItem + firstVisibleItemVar < previousFirstVisible; firstVisibleItemVar++) {
                // Rows above the old first position are the first children of the list. A move
                // from 5–12 to 3–12 animates positions 3 and 4 at child indexes 0 and 1 with
                // direction -1.
                animateView(view.getChildAt(firstVisibleItemVar), firstVisibleItem + firstVisibleItemVar, -1);
            }

            // animate the new view entering from the bottom
            for (int lastVisibleItemVar = 0; last - lastVisibleItemVar > previousLastVisible; lastVisibleItemVar++) {
                // The child index is the position minus firstVisibleItem. A move from 5–12 to 6–13
                // animates position 13 at child index 7 with direction 1.
                animateView(view.getChildAt(last - firstVisibleItem - lastVisibleItemVar), last - lastVisibleItemVar, 1);
            }
        } else if (!scrolled) {
            // On the first layout, every visible position is marked as animated without animating
            // it. This keeps rows already on screen from animating later when skipAlreadyAnimated
            // is set.
            for (int i = firstVisibleItem; i <= last; i++) {
                animatedPositions.add(i);
            }
        }

        previousFirstVisible = firstVisibleItem;
        previousLastVisible = last;
    }

    /** set animation strategy */
    public void setAnimationStrategy(final ItemAnimation animation) {
        animationStrategy = animation;
    }
}
