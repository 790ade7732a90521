package app.login.callbacks;

import android.view.animation.Animation;
import android.widget.ImageSwitcher;

import com.fenroza.app.features.login.AppLauncherActivity;

/**
 * Drives the splash slideshow: the first image shows when the zoom starts, and each repeat of the
 * zoom switches to the next of the launcher's splash images, wrapping round after the last.
 */
public class LogoAnimationListener implements Animation.AnimationListener {
    public final AppLauncherActivity activity;
    public final ImageSwitcher imageSwitcher;

    public LogoAnimationListener(AppLauncherActivity activity, ImageSwitcher imageSwitcher) {
        this.activity = activity;
        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imageSwitcher.setImageResource(activity.splashImageIds[activity.animationStep]);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        activity.animationStep = (activity.animationStep + 1) % activity.splashImageIds.length;
        imageSwitcher.setImageResource(activity.splashImageIds[activity.animationStep]);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
