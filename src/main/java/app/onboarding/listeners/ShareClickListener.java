/*
 * Sends one analytics event through the application's tracker each time the share view is clicked,
 * with no change on screen.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class ShareClickListener implements View.OnClickListener {

    public final OnBoardingQuestionsActivity activity;

    public ShareClickListener(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        // Uses the same intro category as the see click event with action CLICK_SHARE, so the two
        // events differ only by action.
        Map<String, String> event = new HitBuilders.EventBuilder()
            .set("&ec", "FENROZA_INTRO")
            .set("&ea", "CLICK_SHARE")
            .build();
        tracker.send(event);
    }

}
