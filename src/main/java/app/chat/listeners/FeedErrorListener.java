package app.chat.listeners;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

/**
 * The error listener that the interact tab gives its loading page. It is a FeedLoadingListener,
 * which is what the loading page expects of its error listener (it reaches the tab's feed
 * through it).
 */
public class FeedErrorListener extends FeedLoadingListener {

    public FeedErrorListener(final InteractTabScreen screen) {
        super(screen);
    }
}
