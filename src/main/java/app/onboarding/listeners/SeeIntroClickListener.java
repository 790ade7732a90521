/*
 * Each click passes "FENROZA_INTRO" and "CLICK_SEE" to the static FenrozaApp.sendEvent; the
 * listener keeps no state and its click does nothing else.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

public class SeeIntroClickListener implements View.OnClickListener {
    public SeeIntroClickListener(FenrozaIntroActivity fenrozaIntroActivity) {
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("FENROZA_INTRO", "CLICK_SEE");
    }
}
