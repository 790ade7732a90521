package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/**
 * Fades in the second welcome message of the onboarding questions screen as FirstMessageAnimatorListener does for the first message.
 */
public class SecondMessageAnimatorListener extends FirstMessageAnimatorListener {

    public SecondMessageAnimatorListener(OnBoardingQuestionsActivity activity, View view) {
        super(activity, view);
    }
}
