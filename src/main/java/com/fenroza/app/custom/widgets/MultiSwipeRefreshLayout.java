/*
 * Lets SwipeRefreshLayout decide whether to start a refresh by checking several registered views
 * instead of a single child. setSwipeableChildren resolves view ids once, and canChildScrollUp
 * consults that array on each gesture.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Support class for using multiple scrollable elements within {@link SwipeRefreshLayout}.
 */

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    public View[] swipeableChildren;
    public MultiSwipeRefreshLayout(Context context) {
        super(context, null);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // With nothing registered the answer is true, which SwipeRefreshLayout treats as content
        // that can still scroll.
        if (swipeableChildren != null && swipeableChildren.length > 0) {
            // Return false as soon as a visible child cannot scroll up
            for (View view : swipeableChildren) {
                // Null entries, from ids that were not found, and views that are not shown are
                // skipped; if all are skipped, the result is true.
                if (view != null && view.isShown()) {
                    if (!view.canScrollVertically(-1)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public void setSwipeableChildren(int... resIds) {
        swipeableChildren = new View[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            // Searches this layout's hierarchy, so call it after the children exist; an id found
            // nowhere leaves a null entry.
            swipeableChildren[i] = findViewById(resIds[i]);
        }
    }
}
