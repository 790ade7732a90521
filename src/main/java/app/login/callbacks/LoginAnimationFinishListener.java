/*
 * When the animation ends, marks the splash as seen and lets routeLoginState choose the next
 * screen, without changing any view; the adapter's default handling then runs after that.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.features.login.AppLauncherActivity;

public class LoginAnimationFinishListener extends AnimatorListenerAdapter {
    public final AppLauncherActivity activity;

    public LoginAnimationFinishListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AppLauncherActivity.splashSeen = true;
        AppLauncherActivity.routeLoginState(this.activity);
        super.onAnimationEnd(animation);
    }
}
