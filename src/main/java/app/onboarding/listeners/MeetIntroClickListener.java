/*
 * When tapped, records a CLICK_MEET event under FENROZA_INTRO and does nothing else.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

public class MeetIntroClickListener implements View.OnClickListener {
    /**
     * The activity argument is not kept.
     */
    public MeetIntroClickListener(FenrozaIntroActivity fenrozaIntroActivity) {
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("FENROZA_INTRO", "CLICK_MEET");
    }
}
