/*
 * Click handler that selects the free-text "other" reason and opens its text field for typing.
 * After clearing earlier choices, it uses the field's current text as the reason. It swaps the
 * label for the field and then brings up the keyboard.
 */
package app.account.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.R;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class DislikeOtherEditListener implements View.OnClickListener {
    public final DontLikeAppFeedbackActivity activity;

    public DislikeOtherEditListener(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DontLikeAppFeedbackActivity.clearSelections(activity);
        DontLikeAppFeedbackActivity.getOtherIcon(activity).setImageResource(R.drawable.pink_dot);
        // The reason is whatever the field holds now, which can be an empty string on a first
        // click. Later typing updates the reason through DislikeOtherTextWatcher.
        DontLikeAppFeedbackActivity.setSelectedReason(activity, DontLikeAppFeedbackActivity.getOtherEditText(activity).getText().toString());

        // The label is hidden and the edit field shown so the user types in place of the static
        // text.
        DontLikeAppFeedbackActivity.getOtherTextView(activity).setVisibility(View.GONE);
        DontLikeAppFeedbackActivity.getOtherEditText(activity).setVisibility(View.VISIBLE);
        DontLikeAppFeedbackActivity.updateSubmitButton(activity);

        // Focus has to be on the field before showSoftInput, because the keyboard is shown for the
        // focused view. SHOW_IMPLICIT is only a request, so the system may still keep the keyboard
        // hidden.
        DontLikeAppFeedbackActivity.getOtherEditText(activity).requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(DontLikeAppFeedbackActivity.getOtherEditText(activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
