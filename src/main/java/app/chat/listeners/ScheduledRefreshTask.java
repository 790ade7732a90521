/*
 * Polling task for the interact feed: while the feed is ready, it checks every 2000 ms whether the
 * user has scrolled far down, and then sets the echo flag.
 */
package app.chat.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class ScheduledRefreshTask implements Runnable {

    public final InteractTabScreen screen;

    public ScheduledRefreshTask(final InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if(!screen.feedReady) {
            InteractTabScreen.getRefreshHandler(screen).removeCallbacks(InteractTabScreen.getScheduledRefresh(screen));
            return;
        }

        // Pending copies are removed first so that only one remains after the repost below.
        InteractTabScreen.getRefreshHandler(screen).removeCallbacks(InteractTabScreen.getScheduledRefresh(screen));
        // First visible position 15 or more sets the flag and stops polling; at 14 or with no
        // list, it checks again in 2000 ms.
        if(InteractTabScreen.getPublicFeedList(screen) != null && ((LinearLayoutManager)InteractTabScreen.getPublicFeedList(screen).getLayoutManager()).findFirstVisibleItemPosition() >= 15) {
            InteractTabScreen.echoFlag(screen, true);
        } else {
            InteractTabScreen.getRefreshHandler(screen).postDelayed(InteractTabScreen.getScheduledRefresh(screen), 2000);
        }
    }
}
