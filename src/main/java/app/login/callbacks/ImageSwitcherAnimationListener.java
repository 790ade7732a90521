/*
 * Animation listener that makes an ImageSwitcher visible as soon as the animation it is attached
 * to starts, so the switcher can stay hidden until then. The end and repeat events do nothing, and
 * the activity passed to the constructor is not kept.
 */
package app.login.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageSwitcher;

import com.fenroza.app.features.login.AppLauncherActivity;

public class ImageSwitcherAnimationListener implements Animation.AnimationListener {

    public final ImageSwitcher imageSwitcher;

    public ImageSwitcherAnimationListener(final AppLauncherActivity activity, final ImageSwitcher imageSwitcher) {

        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        this.imageSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
