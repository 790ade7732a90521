/*
 * Keeps the questions activity's intro flags in step with a slide animation: introAnimating is
 * true from start to end, and introShown takes the show value only at the end. With show false the
 * view is made visible as the animation starts; with show true it is hidden when the animation
 * ends.
 */
package app.onboarding.listeners;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

public class SlideAnimatorListener implements Animator.AnimatorListener {

    public final OnBoardingQuestionsActivity activity;
    public final boolean show;
    public final View view;

    public SlideAnimatorListener(OnBoardingQuestionsActivity activity, boolean show, View view) {
        this.activity = activity;
        this.show = show;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.introAnimating = true;
        if (!show) view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.introAnimating = false;
        if (show) view.setVisibility(View.GONE);
        activity.introShown = show;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

}
