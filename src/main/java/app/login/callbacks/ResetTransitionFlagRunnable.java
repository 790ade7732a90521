package app.login.callbacks;

import com.fenroza.app.features.login.AppLauncherActivity;

/**
 * Ends the double-back window of the splash screen: after it runs, one back press only shows the
 * exit toast again.
 */
public class ResetTransitionFlagRunnable implements Runnable {
    public final AppLauncherActivity activity;

    public ResetTransitionFlagRunnable(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isExitPending = false;
    }
}
