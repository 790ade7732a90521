/*
 * On click hides the activity's next button and the view given at construction, then asks the
 * activity to show its completion screen, in that order.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

public class HideViewClickListener implements View.OnClickListener {

    public final OnBoardingQuestionsActivity activity;
    public final View view;

    public HideViewClickListener(OnBoardingQuestionsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.nextButton.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        activity.showCompletionScreen();
    }

}
