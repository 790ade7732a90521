/*
 * Drives one step of the intro. It shows its view when the animation starts and, when the
 * animation ends, starts the share-something animation.
 */
package app.onboarding.listeners;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

public class IntroMeetAnimationListener implements Animator.AnimatorListener {
    public final FenrozaIntroActivity activity;
    public final View view;

    public IntroMeetAnimationListener(FenrozaIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still moves
        // the sequence on.
        FenrozaIntroActivity.animateShareSomething(this.activity);
    }
}
