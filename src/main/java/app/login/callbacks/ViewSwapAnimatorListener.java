/*
 * Animator listener that swaps two views around a transition on the launcher screen. When opening,
 * it shows primaryView at start and hides secondaryView at end, so both views are visible while
 * the animation runs. When closing, it shows secondaryView at start and hides primaryView at end.
 * Opening starts the activity's shake-hand animation at both start and end, while closing cancels
 * the activity's shakeHandAnimator at both points when it exists.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class ViewSwapAnimatorListener implements Animator.AnimatorListener {

    public final View primaryView;
    public final View secondaryView;
    public final AppLauncherActivity activity;
    public final boolean isOpening;

    public ViewSwapAnimatorListener(final AppLauncherActivity activity, final boolean isOpening, final View primaryView, final View secondaryView) {

        this.activity = activity;
        this.isOpening = isOpening;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        if (this.isOpening) {

            this.primaryView.setVisibility(View.VISIBLE);
            AppLauncherActivity.playShakeHandAnimation(this.activity);
        } else {

            this.secondaryView.setVisibility(View.VISIBLE);
            final AnimatorSet shakeAnimatorSet = this.activity.shakeHandAnimator;
            // The null check covers the case where no shake animation has been created yet.
            if (shakeAnimatorSet != null) shakeAnimatorSet.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (this.isOpening) {

            this.secondaryView.setVisibility(View.GONE);
            // The shake-hand animation is started again once the secondary view is gone.
            AppLauncherActivity.playShakeHandAnimation(this.activity);
        } else {

            this.primaryView.setVisibility(View.GONE);
            final AnimatorSet shakeAnimatorSet = this.activity.shakeHandAnimator;
            if (shakeAnimatorSet != null) shakeAnimatorSet.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Needs no handling
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Needs no handling
    }
}
