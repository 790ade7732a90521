/*
 * Click handler for the battery reason on the dislike-feedback screen. It clears any earlier
 * choice, puts the pink dot on the battery-drain icon and records a fixed reason text. It then
 * refreshes the activity's submit button.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class DislikeBatteryListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public DislikeBatteryListener(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DontLikeAppFeedbackActivity.clearSelections(activity);
        DontLikeAppFeedbackActivity.getBatteryDrainIcon(activity).setImageResource(R.drawable.pink_dot);
        DontLikeAppFeedbackActivity.setSelectedReason(activity, "Battery consumption is high.");

        // Runs last, so the submit button sees the reason that was just set.
        DontLikeAppFeedbackActivity.updateSubmitButton(activity);
    }
}
