/*
 * Runnable that asks the activity to recompute its submit buttons, so the refresh can be posted to
 * run later.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationRefreshTask implements Runnable {
    public final AskRecomendationActivity activity;

    public AskRecomendationRefreshTask(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AskRecomendationActivity.runUpdateSubmitButtons(activity);
    }
}
