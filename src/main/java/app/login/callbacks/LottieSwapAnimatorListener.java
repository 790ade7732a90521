/*
 * Animator listener that hands playback from one Lottie view to another when its animation ends.
 * The first view is cancelled and hidden, then the second is shown and started. The activity given
 * to the constructor is not kept.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.features.login.AppLauncherActivity;

public class LottieSwapAnimatorListener extends AnimatorListenerAdapter {

    public final LottieAnimationView secondLottieView;
    public final LottieAnimationView lottieView;

    public LottieSwapAnimatorListener(final AppLauncherActivity activity, final LottieAnimationView lottieView, final LottieAnimationView secondLottieView) {

        this.lottieView = lottieView;
        this.secondLottieView = secondLottieView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {

        // Cancelling before hiding keeps the first view from playing on while it is gone.
        this.lottieView.cancelAnimation();
        this.lottieView.setVisibility(View.GONE);
        this.secondLottieView.setVisibility(View.VISIBLE);
        this.secondLottieView.playAnimation();
        super.onAnimationEnd(animation);
    }
}
