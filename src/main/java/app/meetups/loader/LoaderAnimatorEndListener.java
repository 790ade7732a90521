/*
 * Returns the loader to full screen once the observed Animator ends; the adapter base class leaves
 * the other callbacks empty.
 */
package app.meetups.loader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

public class LoaderAnimatorEndListener extends AnimatorListenerAdapter {
    public final InfinityLoaderAnimation loaderAnimation;

    public LoaderAnimatorEndListener(InfinityLoaderAnimation loaderAnimation) {
        this.loaderAnimation = loaderAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator also calls onAnimationEnd after a cancel, so a cancelled run resets
        // the loader too.
        loaderAnimation.resetLoaderToFullScreen();
    }
}
