/*
 * Fades the title bar in as the event detail scrolls. Opacity grows with scroll offset relative to
 * the cover height minus the sticky header height.
 */
package app.events.details.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.fenroza.app.features.events.details.EventDetailActivity;

public class EventHeaderScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final View titleBar;
    public final ScrollView scrollView;
    public final View coverView;
    public final View scrollContainer;

    /**
     * The activity argument is not stored.
     */
    public EventHeaderScrollListener(EventDetailActivity activity, ScrollView scrollView, View headerContainer, View stickyHeader, View titleBar) {
        this.scrollView = scrollView;
        this.coverView = headerContainer;
        this.scrollContainer = stickyHeader;
        this.titleBar = titleBar;
    }

    @Override
    public void onScrollChanged() {
        // Example: scroll 100, cover 400 and sticky header 100 give max 300 and alpha 142/300,
        // about 0.47; full opacity comes at about 211 px (300/1.42).
        float alpha = scrollView.getScrollY() * 1.42F;
        int max = coverView.getMeasuredHeight() - scrollContainer.getMeasuredHeight();
        titleBar.setAlpha(alpha / max);
    }
}
