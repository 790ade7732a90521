package app.onboarding.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/**
 * Fades in the first welcome message of the onboarding questions screen: the view, kept invisible until then, is made
 * visible as its fade-in starts, so it shows from the animation's first frame.
 */
public class FirstMessageAnimatorListener extends AnimatorListenerAdapter {
    public final OnBoardingQuestionsActivity activity;
    public final View view;

    public FirstMessageAnimatorListener(OnBoardingQuestionsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
