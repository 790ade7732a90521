/*
 * Sets the questions activity's exitPending flag back to false when run; it touches nothing else.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

public class ResetFlagRunnable implements Runnable {

    public final OnBoardingQuestionsActivity activity;

    public ResetFlagRunnable(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }

}
