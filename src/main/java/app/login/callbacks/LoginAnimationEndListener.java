/*
 * Finishes the launcher's intro animation. The first view becomes visible when the animation
 * starts. When it ends, the second and third views are removed from layout, the splash is marked
 * as seen and routeLoginState chooses the next screen.
 */
package app.login.callbacks;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class LoginAnimationEndListener implements Animator.AnimatorListener {
    public final AppLauncherActivity activity;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public LoginAnimationEndListener(AppLauncherActivity activity, View firstView, View secondView, View thirdView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        firstView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        secondView.setVisibility(View.GONE);
        thirdView.setVisibility(View.GONE);
        // splashSeen is static, so it stays set for later instances of the activity in the same
        // process.
        AppLauncherActivity.splashSeen = true;
        AppLauncherActivity.routeLoginState(activity);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
