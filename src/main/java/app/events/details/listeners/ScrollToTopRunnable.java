/*
 * Smoothly scrolls the activity's comment list back to its first position when run.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventCommentsActivity;

public class ScrollToTopRunnable implements Runnable {
    public final EventCommentsActivity activity;

    public ScrollToTopRunnable(EventCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
