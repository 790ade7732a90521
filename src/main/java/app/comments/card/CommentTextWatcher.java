package app.comments.card;

import android.graphics.Color;
import android.text.Editable;

import com.fenroza.app.features.comments.CreateCommentActivity;

import app.image.SimpleTextWatcher;

/**
 * Shows the characters left of the comment limit and enables submit only for 1 to
 * characterLimit trimmed characters, as the post and event comment boxes do.
 */
public class CommentTextWatcher extends SimpleTextWatcher {
    public final CreateCommentActivity activity;

    public CommentTextWatcher(CreateCommentActivity activity) {
        this.activity = activity;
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
