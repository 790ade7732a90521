/*
 * Animator listener that paints a gradient drawable with each animated value. The animator must
 * produce Integer color values, since any other value type fails the cast.
 */
package app.createpost;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class DrawableColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final GradientDrawable drawable;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        this.drawable.setColor(((Integer) it.getAnimatedValue()).intValue());
    }

    public DrawableColorUpdater(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
