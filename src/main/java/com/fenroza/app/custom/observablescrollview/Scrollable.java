package com.fenroza.app.custom.observablescrollview;

/**
 * A scrolling view that reports its scroll position and touch events to a {@link ScrollCallbacks}.
 */
public interface Scrollable {

    void setScrollViewCallbacks(ScrollCallbacks callbacks);

    /**
     * The vertical scroll position in pixels, 0 at the top of the content.
     */
    int getCurrentScrollY();
}
