/*
 * Loading-page error listener that holds the interact tab screen it was built with, exposed as a
 * public final field.
 */
package app.chat.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class FeedLoadingListener implements LoadingPage.ErrorListener {

    public final InteractTabScreen screen;

    public FeedLoadingListener(final InteractTabScreen screen) {
        this.screen = screen;
    }
}
