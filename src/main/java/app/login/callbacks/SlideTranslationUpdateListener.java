/*
 * Moves two views on each animation frame using the animated float value p. The top view rises by
 * p times distance, and the bottom view starts half the distance lower and moves back to its
 * resting spot.
 */
package app.login.callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class SlideTranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float distance;
    public final View topView;
    public final View bottomView;

    public SlideTranslationUpdateListener(AppLauncherActivity activity, View topView, float distance, View bottomView) {
        this.topView = topView;
        this.distance = distance;
        this.bottomView = bottomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        topView.setTranslationY(-progress * distance);
        // Example: with distance 200 and p 0.5, the top view sits at -100 and the bottom view at
        // 50.
        bottomView.setTranslationY(((1.0f - progress) * distance) / 2.0f);
    }
}
