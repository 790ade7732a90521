/*
 * Click handler for the dating-app reason on the dislike-feedback screen. It clears any earlier
 * choice, puts the pink dot on the icon from getLoginFailedIcon and records a fixed reason text.
 * It then refreshes the submit button.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class DislikeDatingAppListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public DislikeDatingAppListener(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DontLikeAppFeedbackActivity.clearSelections(activity);
        DontLikeAppFeedbackActivity.getLoginFailedIcon(activity).setImageResource(R.drawable.pink_dot);
        DontLikeAppFeedbackActivity.setSelectedReason(activity, "I thought it was a dating app.");

        // Runs after the reason is set, so the submit button's state reflects this choice.
        DontLikeAppFeedbackActivity.updateSubmitButton(activity);
    }
}
