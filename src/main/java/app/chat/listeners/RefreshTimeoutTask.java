/*
 * Task that sets the interact tab's echo flag to true; MorePostsClickListener sets it back to
 * false.
 */
package app.chat.listeners;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class RefreshTimeoutTask implements Runnable {

    public final InteractTabScreen screen;

    public RefreshTimeoutTask(final InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        InteractTabScreen.echoFlag(screen, true);
    }
}
