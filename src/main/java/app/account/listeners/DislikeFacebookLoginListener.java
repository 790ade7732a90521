/*
 * Click handler for the Facebook-login reason on the dislike-feedback screen. It clears any
 * earlier choice, marks the icon from getFbLoginIcon with the pink dot and records a fixed reason
 * text. It then refreshes the submit button.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class DislikeFacebookLoginListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public DislikeFacebookLoginListener(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DontLikeAppFeedbackActivity.clearSelections(activity);
        DontLikeAppFeedbackActivity.getFbLoginIcon(activity).setImageResource(R.drawable.pink_dot);
        DontLikeAppFeedbackActivity.setSelectedReason(activity, "Not comfortable using Facebook login.");

        // Runs after the reason is set, so the submit button's state reflects this choice.
        DontLikeAppFeedbackActivity.updateSubmitButton(activity);
    }
}
