/*
 * When the observed animator starts, the loader is enlarged to 1.2 times its size and shown. On
 * end, its scale returns to 1 and the loader is asked to show its search text. Cancel and repeat
 * do nothing.
 */
package app.meetups.loader;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

/**
 * Enlarges the loader while the animation runs, then restores its scale and shows the search text.
 */
public class LoaderScaleListener implements Animator.AnimatorListener {
    public final InfinityLoaderAnimation loaderAnimation;

    public LoaderScaleListener(InfinityLoaderAnimation loaderAnimation) {
        this.loaderAnimation = loaderAnimation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        final float scale = 1.2f;
        loaderAnimation.animatedLoader.setScaleX(scale);
        loaderAnimation.animatedLoader.setScaleY(scale);
        loaderAnimation.animatedLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both axes are reset together so the loader keeps its proportions; a cancelled run also
        // passes through here.
        loaderAnimation.animatedLoader.setScaleX(1f);
        loaderAnimation.animatedLoader.setScaleY(1f);
        loaderAnimation.showSearchText();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
