/*
 * Gives the view a minimum height equal to the topics activity's intro toast height; read before
 * layout, that height is 0.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

public class TopicsLayoutRunnable implements Runnable {

    public final OnBoardingTopicsActivity activity;
    public final View view;

    public TopicsLayoutRunnable(OnBoardingTopicsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setMinimumHeight(activity.introToast.getHeight());
    }

}
