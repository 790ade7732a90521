/*
 * Runnable posted by SplashAnimatorListener that makes that listener's logo view visible when it
 * runs.
 */
package app.login.callbacks;

import android.view.View;

public class ShowViewRunnable implements Runnable {

    public final SplashAnimatorListener listener;

    public ShowViewRunnable(final SplashAnimatorListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {

        this.listener.logoView.setVisibility(View.VISIBLE);
    }
}
