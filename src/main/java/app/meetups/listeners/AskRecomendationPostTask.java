/*
 * Runnable that asks the activity to recompute its submit buttons, so the update can be posted to
 * run later.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationPostTask implements Runnable {
    public final AskRecomendationActivity activity;

    public AskRecomendationPostTask(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AskRecomendationActivity.runUpdateSubmitButtons(activity);
    }
}
