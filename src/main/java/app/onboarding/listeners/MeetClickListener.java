package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

import f.i.a.a.a.EventBuilder;
import f.i.a.a.a.Tracker;

/**
 * Records the intro "meet" click as an analytics event and does not change screens.
 */
public class MeetClickListener implements View.OnClickListener {
	public final OnBoardingQuestionsActivity activity;

	public MeetClickListener(OnBoardingQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This cast requires the app's Application to be FenrozaApp.
		Tracker tracker = (((FenrozaApp) activity.getApplication()).getTracker());

		EventBuilder builder = new EventBuilder();
		builder.a("&ec", "FENROZA_INTRO");
		builder.a("&ea", "CLICK_MEET");

		tracker.a(builder.a());

	}
}
