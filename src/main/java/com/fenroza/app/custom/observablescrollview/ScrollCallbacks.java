package com.fenroza.app.custom.observablescrollview;

/**
 * Receives the scroll and touch events of an observable list (see {@link Scrollable}).
 * onScrollChanged comes with every change of the scroll position; onDownMotionEvent when a
 * touch starts; onDirectionChanged when the touch ends (or is cancelled), with the direction
 * the content moved in. By default onDirectionChanged passes a STOP on to onScrollStop and an
 * UP or DOWN on to onScrollDirectionChanged, so a receiver may implement either pair.
 */
public interface ScrollCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    default void onDownMotionEvent() {
    }

    default void onDirectionChanged(ScrollDirection scrollDirection) {
        if (scrollDirection == ScrollDirection.STOP) {
            onScrollStop();
        } else {
            onScrollDirectionChanged(scrollDirection);
        }
    }

    default void onScrollStop() {
    }

    default void onScrollDirectionChanged(ScrollDirection direction) {
    }
}
