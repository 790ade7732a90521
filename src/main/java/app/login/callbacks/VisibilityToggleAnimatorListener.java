/*
 * Swaps which of two views is shown around an animation, with showFirst choosing the direction.
 * The view being revealed becomes visible at the start and the other is removed from layout at the
 * end, so both are visible while the animation runs.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class VisibilityToggleAnimatorListener implements Animator.AnimatorListener {
    public final boolean showFirst;
    public final View firstView;
    public final View secondView;

    public VisibilityToggleAnimatorListener(AppLauncherActivity activity, boolean showFirst, View firstView, View secondView) {
        this.showFirst = showFirst;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showFirst) {
            firstView.setVisibility(View.VISIBLE);
        } else {
            secondView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (showFirst) {
            secondView.setVisibility(View.GONE);
        } else {
            firstView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
