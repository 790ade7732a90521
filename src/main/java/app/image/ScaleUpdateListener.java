/*
 * Animator listener that applies each animated value as an equal X and Y scale on the held view,
 * so a value of 0.5 shows it at half size.
 */
package app.image;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ScaleUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();

        // The animator must produce Float values, as ValueAnimator.ofFloat does; anything else
        // throws ClassCastException.
        float value = (Float) animatedValue;
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
