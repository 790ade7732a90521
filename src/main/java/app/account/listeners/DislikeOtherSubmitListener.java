/*
 * Click handler that selects the "other" reason. It clears earlier choices, shows the edit field
 * in place of its label, marks the other icon and takes the field's current text as the reason. It
 * then refreshes the submit button and focuses the field, without asking for the keyboard.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class DislikeOtherSubmitListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public DislikeOtherSubmitListener(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DontLikeAppFeedbackActivity.clearSelections(activity);
        DontLikeAppFeedbackActivity.getOtherTextView(activity).setVisibility(View.GONE);
        DontLikeAppFeedbackActivity.getOtherEditText(activity).setVisibility(View.VISIBLE);
        DontLikeAppFeedbackActivity.getOtherIcon(activity).setImageResource(R.drawable.pink_dot);
        // An empty field gives an empty reason here; typing then replaces it through the text
        // watcher.
        DontLikeAppFeedbackActivity.setSelectedReason(activity, DontLikeAppFeedbackActivity.getOtherEditText(activity).getText().toString());

        DontLikeAppFeedbackActivity.updateSubmitButton(activity);
        // Focus is requested after the field becomes visible, since a view marked GONE cannot take
        // focus.
        DontLikeAppFeedbackActivity.getOtherEditText(activity).requestFocus();
    }
}
