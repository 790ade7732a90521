/*
 * Forwards a click on the bound view to the onboarding activity by calling toggleIntro with true;
 * the clicked view is not used.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

public class NextClickListener implements View.OnClickListener {
	public final OnBoardingQuestionsActivity activity;

	public NextClickListener(OnBoardingQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleIntro(true);
	}
}
