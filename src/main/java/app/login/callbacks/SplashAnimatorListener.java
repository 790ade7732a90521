/*
 * Animator listener that drives the splash sequence. When its animation starts, it hides
 * hiddenView, shows secondView and clears the activity's isPeeScreenShown flag. When the animation
 * ends, it stops the logo from repeating, sets the flag and schedules two runnables on the
 * activity's handler. ShowViewRunnable reveals the logo at 500 ms, and SplashFinishRunnable swaps
 * in the slideshow container at 1000 ms.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.features.login.AppLauncherActivity;

public class SplashAnimatorListener extends AnimatorListenerAdapter {

    public final LottieAnimationView logoView;
    public final LottieAnimationView hiddenView;
    public final LottieAnimationView secondView;
    public final FrameLayout container;
    public final AppLauncherActivity activity;

    public SplashAnimatorListener(final AppLauncherActivity activity, final LottieAnimationView logoView, final LottieAnimationView secondView, final FrameLayout container, final LottieAnimationView hiddenView) {

        this.activity = activity;
        this.logoView = logoView;
        this.secondView = secondView;
        this.container = container;
        this.hiddenView = hiddenView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {

        // With the repeat count at zero, the later playAnimation call in SplashFinishRunnable
        // plays the logo once.
        this.logoView.setRepeatCount(0);
        AppLauncherActivity.getHandler(this.activity).postDelayed(new ShowViewRunnable(this), 500);
        AppLauncherActivity.getHandler(this.activity).postDelayed(new SplashFinishRunnable(this), 1000);
        this.activity.isPeeScreenShown = true;
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(final Animator animation) {

        this.hiddenView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.VISIBLE);
        this.activity.isPeeScreenShown = false;
        super.onAnimationStart(animation);
    }
}
