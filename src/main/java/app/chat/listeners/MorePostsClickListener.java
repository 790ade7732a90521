/*
 * Click on the more-posts link: it hides the link, shows the loader, reloads the feed from its
 * start and steps the scheduled refresh to its next interval.
 */
package app.chat.listeners;

import android.view.View;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class MorePostsClickListener implements View.OnClickListener {

    public final InteractTabScreen screen;

    public MorePostsClickListener(final InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.hideErrorState();
        InteractTabScreen.animateMorePostsLink(screen);
        InteractTabScreen.getMorePostsLink(screen).setVisibility(View.GONE);

        InteractTabScreen.setLoaderVisible(screen, true);

        // Feed state is reset before getFeedData so the request starts over.
        screen.resetFeedState();
        screen.getFeedData();

        InteractTabScreen.echoFlag(screen, false);
        // Steps through the interval list until its last entry: with three intervals and index 0,
        // index becomes 1 and the refresh reposts after entry 1; at index 2 nothing is
        // rescheduled.
        if(InteractTabScreen.getRefreshIndex(screen) < InteractTabScreen.getRefreshIntervals(screen).size() - 1) {
            InteractTabScreen.incrementRefreshIndex(screen);
            InteractTabScreen.getRefreshHandler(screen).removeCallbacks(InteractTabScreen.getScheduledRefresh(screen));
            InteractTabScreen.getRefreshHandler(screen).postDelayed(InteractTabScreen.getScheduledRefresh(screen), (Long) InteractTabScreen.getRefreshIntervals(screen).get(InteractTabScreen.getRefreshIndex(screen)));

        }
    }
}
