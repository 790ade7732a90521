/*
 * Click listener for the improve-match polls screen that starts the intent built by
 * LaunchRouter.buildHomeIntent for that activity. It does not finish the current activity itself.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

import app.login.callbacks.LaunchRouter;

public class ImproveMatchClickListener implements View.OnClickListener {
    public final PollsToImproveMatchActivity activity;

    public ImproveMatchClickListener(PollsToImproveMatchActivity improveMatchActivity) {

        activity = improveMatchActivity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(LaunchRouter.buildHomeIntent(activity));
    }
}
