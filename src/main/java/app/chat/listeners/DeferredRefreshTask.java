/*
 * Task that animates the interact tab's more-posts link, unless the feed is not ready, in which
 * case it cancels the tab's deferred task instead.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class DeferredRefreshTask implements Runnable {

    public final InteractTabScreen screen;

    public DeferredRefreshTask(final InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The not-ready branch removes the task stored on the screen, while the ready branch
        // removes this instance.
        if(!screen.feedReady) {
            InteractTabScreen.getDeferredHandler(screen).removeCallbacks(InteractTabScreen.getDeferredTask(screen));
            return;
        }
        InteractTabScreen.animateMorePostsLink(screen);
        InteractTabScreen.getDeferredHandler(screen).removeCallbacks(this);
    }
}
