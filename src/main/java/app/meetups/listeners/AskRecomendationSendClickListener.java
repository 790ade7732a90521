/*
 * Forwards a click on the send control to the activity's static runCheckAndSubmit, passing in the
 * activity the listener was built with.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationSendClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskRecomendationSendClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking and submitting are both left to the activity's runCheckAndSubmit.
     */
    @Override
    public void onClick(View view) {
        AskRecomendationActivity.runCheckAndSubmit(activity);
    }
}
