/*
 * Holds one launcher activity and, when run, sets its isExitPending field back to false without
 * touching anything else.
 */
package app.login.callbacks;

import com.fenroza.app.features.login.AppLauncherActivity;

/**
 * Ends the double-back window of the swipe-up screen.
 */
public class ResetTransitionFlagRunnableAlt implements Runnable {
    /**
     * Final, so each run clears the flag on the same instance given to the constructor.
     */
    public final AppLauncherActivity activity;

    public ResetTransitionFlagRunnableAlt(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isExitPending = false;
    }
}
