/*
 * Copies measured sizes into the questions activity: the header layout's height becomes both
 * scrollPosition and headerHeight, and the given view's minimum height becomes the header's
 * height. Views report a height of 0 before their first layout, so running it earlier stores
 * zeros.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

public class LayoutHeightRunnable implements Runnable {

    public final OnBoardingQuestionsActivity activity;
    public final View view;

    public LayoutHeightRunnable(OnBoardingQuestionsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.scrollPosition = activity.headerLayout.getHeight();
        view.setMinimumHeight(activity.header.getHeight());
        // headerHeight gets the same value that was just stored as the scroll position.
        activity.headerHeight = activity.scrollPosition;
    }

}
