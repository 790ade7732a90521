/*
 * Pushes each animation frame's value into a gradient drawable's fill color. It works only with
 * animators whose values are Integer colors, because the value is unboxed directly.
 */
package app.createpost;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class DrawableColorUpdaterTwo implements ValueAnimator.AnimatorUpdateListener {
    private final GradientDrawable drawable;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        this.drawable.setColor(((Integer) it.getAnimatedValue()).intValue());
    }

    public DrawableColorUpdaterTwo(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
