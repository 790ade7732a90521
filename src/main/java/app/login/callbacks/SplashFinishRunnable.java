/*
 * Runnable posted by SplashAnimatorListener one second after its animation ends. It hides the
 * second view, shows the container, starts the splash slideshow and replays the logo animation.
 */
package app.login.callbacks;

import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class SplashFinishRunnable implements Runnable {

    public final SplashAnimatorListener listener;

    public SplashFinishRunnable(final SplashAnimatorListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {

        this.listener.secondView.setVisibility(View.GONE);
        this.listener.container.setVisibility(View.VISIBLE);
        AppLauncherActivity.startSplashSlideshowOf(this.listener.activity);
        this.listener.logoView.playAnimation();
    }
}
