/*
 * When run, asks the topics activity to update its next button and does nothing else.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

public class TopicsRefreshRunnable implements Runnable {

    public final OnBoardingTopicsActivity activity;

    public TopicsRefreshRunnable(OnBoardingTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateNextButton();
    }

}
