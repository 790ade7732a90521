/*
 * Enables the feedback send button only while the text box holds at least one character, and
 * changes the button's background and alpha to match.
 */
package app.base;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.UserFeedbackActivity;

public class FeedbackTextWatcher implements TextWatcher {

    public final UserFeedbackActivity activity;

    public FeedbackTextWatcher(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is never negative, so this branch is the empty case. A text of only spaces has a
        // length above 0 and enables the button.
        if (s.length() <= 0) {
            activity.sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
            activity.sendButton.setAlpha(0.5f);
            activity.sendButton.setEnabled(false);
        } else {
            activity.sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_pink);
            activity.sendButton.setAlpha(1f);
            activity.sendButton.setEnabled(true);
        }
    }

}
