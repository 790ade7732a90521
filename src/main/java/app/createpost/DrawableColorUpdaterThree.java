/*
 * Applies every frame of a ValueAnimator as the fill color of one gradient drawable. The animated
 * value is cast to Integer, so the animator has to run over int colors.
 */
package app.createpost;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class DrawableColorUpdaterThree implements ValueAnimator.AnimatorUpdateListener {
    private final GradientDrawable drawable;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        this.drawable.setColor(((Integer) it.getAnimatedValue()).intValue());
    }

    public DrawableColorUpdaterThree(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
