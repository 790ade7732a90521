/*
 * Chains two animators. While the observed one runs, the loader stays visible at full opacity.
 * When it ends, the loader is hidden and the stored animator is started.
 */
package app.meetups.loader;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

/**
 * Shows the loader while the animation runs, hides it when it ends and then starts the next animator.
 */
public class LoaderFadeListener implements Animator.AnimatorListener {
    public final InfinityLoaderAnimation loaderAnimation;
    public final ValueAnimator animator;

    public LoaderFadeListener(InfinityLoaderAnimation loaderAnimation, ValueAnimator animator) {
        this.loaderAnimation = loaderAnimation;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        loaderAnimation.animatedLoader.setVisibility(View.VISIBLE);
        loaderAnimation.animatedLoader.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        loaderAnimation.animatedLoader.setVisibility(View.INVISIBLE);
        // Alpha is restored to 1 while the view is hidden, so it appears fully opaque the next
        // time it is made visible.
        loaderAnimation.animatedLoader.setAlpha(1f);

        // Starting the stored animator only here orders the two runs; because Animator reports an
        // end after a cancel, a cancelled run still starts it.
        animator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
