package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/**
 * Fades in the share-something prompt of the onboarding questions screen as FirstMessageAnimatorListener does for the first message.
 */
public class ShareAnimatorListener extends FirstMessageAnimatorListener {

    public ShareAnimatorListener(OnBoardingQuestionsActivity activity, View view) {
        super(activity, view);
    }
}
