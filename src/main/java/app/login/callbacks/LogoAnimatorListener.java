/*
 * Animator listener on the launcher screen that clears the activity's isSwipeUpScreenShown flag
 * when its animation starts and sets the flag when it ends. On end it also schedules two steps on
 * the activity's handler: the Lottie view becomes visible after 450 ms and starts playing at 500
 * ms, so it is shown just before playback begins.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.features.login.AppLauncherActivity;

public class LogoAnimatorListener extends AnimatorListenerAdapter {

    public final LottieAnimationView animationView;
    public final AppLauncherActivity activity;

    public LogoAnimatorListener(final AppLauncherActivity activity, final LottieAnimationView animationView) {

        this.activity = activity;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {

        AppLauncherActivity.getHandler(this.activity).postDelayed(() -> this.animationView.setVisibility(View.VISIBLE), 450);
        AppLauncherActivity.getHandler(this.activity).postDelayed(() -> this.animationView.playAnimation(), 500);
        this.activity.isSwipeUpScreenShown = true;
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(final Animator animation) {

        super.onAnimationStart(animation);
        this.activity.isSwipeUpScreenShown = false;
    }
}
