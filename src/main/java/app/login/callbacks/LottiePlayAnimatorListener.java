/*
 * Animator listener that replays a Lottie view once, 500 ms after its animation ends, through the
 * launcher activity's handler.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.features.login.AppLauncherActivity;

public class LottiePlayAnimatorListener extends AnimatorListenerAdapter {

    public final AppLauncherActivity activity;
    public final LottieAnimationView animationView;

    public LottiePlayAnimatorListener(final AppLauncherActivity activity, final LottieAnimationView animationView) {

        this.activity = activity;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {

        // Setting the repeat count to zero before the delayed replay makes the next playAnimation
        // run a single pass instead of repeating.
        this.animationView.setRepeatCount(0);
        AppLauncherActivity.getHandler(this.activity).postDelayed(() -> this.animationView.playAnimation(), 500);
        super.onAnimationEnd(animation);
    }
}
