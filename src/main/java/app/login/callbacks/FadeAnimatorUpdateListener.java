/*
 * Fades two views together. On each frame both get an alpha of one minus the animated value, which
 * must be a float, so a value going from 0 to 1 takes them from opaque to invisible.
 */
package app.login.callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class FadeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View firstView;
    public final View secondView;

    public FadeAnimatorUpdateListener(AppLauncherActivity activity, View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        firstView.setAlpha(1.0f - progress);
        secondView.setAlpha(1.0f - progress);
    }
}
