/*
 * Records an analytics event each time the bound view is clicked. It gets the tracker from the
 * activity's application and sends an event with category FENROZA_INTRO and action CLICK_MEET.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;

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
		// "&ec" and "&ea" are the Google Analytics parameter keys for event category and event
		// action.
		builder.set("&ec", "FENROZA_INTRO");
		builder.set("&ea", "CLICK_MEET");

		tracker.send(builder.build());

	}
}
