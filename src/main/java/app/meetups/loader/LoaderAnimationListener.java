/*
 * Relays view-animation events to the shared loader. When the animation ends, the loader shows its
 * match result. Each repeat sets the loader's text switcher to a fixed prompt.
 */
package app.meetups.loader;

import android.view.animation.Animation;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

import app.image.AnimationListenerAdapter;

public class LoaderAnimationListener extends AnimationListenerAdapter {

    public final InfinityLoaderAnimation loaderAnimation;
    public LoaderAnimationListener(InfinityLoaderAnimation loaderAnimation) {
        this.loaderAnimation = loaderAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        loaderAnimation.showMatchResult();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Runs on every repeat, so the same prompt is set again each cycle.
        loaderAnimation.animationTextSwitcher.setText("Do other activities");
    }
}
