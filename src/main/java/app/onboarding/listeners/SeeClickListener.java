/*
 * Sends one analytics event through the application's tracker each time the view it is attached to
 * is clicked; the clicked view is not examined and nothing on screen changes.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class SeeClickListener implements View.OnClickListener {

    public final OnBoardingQuestionsActivity activity;

    public SeeClickListener(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the activity's application object to be the app's own application
        // class; any other class would throw ClassCastException here.
        Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        // Records a CLICK_SEE event under FENROZA_INTRO. "&ec" and "&ea" are the Measurement
        // Protocol keys for category and action.
        Map<String, String> event = new HitBuilders.EventBuilder()
            .set("&ec", "FENROZA_INTRO")
            .set("&ea", "CLICK_SEE")
            .build();
        tracker.send(event);
    }

}
