package app.comments.card;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.comments.CreateCommentActivity;

/**
 * Shows the characters left of the comment limit and enables submit only for 1 to
 * characterLimit trimmed characters, as the post and event comment boxes do.
 */
public class CommentTextWatcher implements TextWatcher {
    public final CreateCommentActivity activity;

    public CommentTextWatcher(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so whitespace alone counts as empty and surrounding spaces do not use the limit.
        int length = editable.toString().trim().length();
        if (length <= 0) {
            activity.characterLimitTextView.setTextColor(Color.parseColor("#ff888888"));
            activity.submitButton.setEnabled(false);
        } else if (length <= activity.characterLimit) {
            activity.characterLimitTextView.setTextColor(Color.parseColor("#ff888888"));
            activity.submitButton.setEnabled(true);
        } else {
            activity.characterLimitTextView.setTextColor(Color.RED);
            activity.submitButton.setEnabled(false);
        }
        // Goes negative past the limit, e.g. a limit of 300 with 310 characters shows -10.
        activity.characterLimitTextView.setText(String.valueOf(activity.characterLimit - length));
    }
}
