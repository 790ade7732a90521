/*
 * Runnable that starts a fixed Intent from the side pane activity when run. Calling
 * overridePendingTransition(0, 0) right after starting suppresses the transition animation.
 */
package app.base;

import android.content.Intent;

public class StartActivityRunnable implements Runnable {
    public final Intent intent;
    public final BaseSidePaneActivity sidePane;

    public StartActivityRunnable(BaseSidePaneActivity baseSidePaneActivity, Intent intent) {
        this.sidePane = baseSidePaneActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.sidePane.startActivity(this.intent);
        this.sidePane.overridePendingTransition(0, 0);
    }
}
