/*
 * Retry handler for the interact tab's loading page that resets the screen's fetch counters before
 * reloading the feed.
 */
package app.chat.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class LoadingRetryListener implements LoadingPage.LoadingListener {

    public final InteractTabScreen screen;

    public LoadingRetryListener(final InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRetry() {
        // Both the fetch count and the fetch generation are zeroed before the reload is requested,
        // so getFeedData runs with reset counters.
        InteractTabScreen.setFetchCount(screen, 0);
        InteractTabScreen.setFetchGeneration(screen, 0);
        screen.getFeedData();
    }
}
