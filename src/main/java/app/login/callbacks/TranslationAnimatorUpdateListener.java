/*
 * Update listener that moves two views together as a float animator runs.
 */
package app.login.callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class TranslationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final float yStart;
    public final View otherView;

    public TranslationAnimatorUpdateListener(final AppLauncherActivity activity, final View view, final float yStart, final View otherView) {

        this.view = view;
        this.yStart = yStart;
        this.otherView = otherView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {

        // Example with yStart 400: at 0 the view sits at 0 and the other view at 200. At 0.5 they
        // sit at -200 and 100, and at 1 at -400 and 0. The value must be a Float, or the cast
        // fails.
        final float animatedFraction = (Float) animation.getAnimatedValue();
        this.view.setTranslationY(-animatedFraction * this.yStart);
        this.otherView.setTranslationY((1 - animatedFraction) * this.yStart / 2f);
    }
}
