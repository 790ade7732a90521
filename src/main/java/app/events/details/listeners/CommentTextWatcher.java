/*
 * After each edit, keeps the comment counter and the send button in step with the comment's
 * trimmed length. That length selects one of three states: empty, within the limit, or over it.
 * Each state sets the counter color, the button's enabled flag and its icon. The counter always
 * shows the characters left.
 */
package app.events.details.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventCommentsActivity;

public class CommentTextWatcher implements TextWatcher {
    public final TextView counter;
    public final EventCommentsActivity activity;

    public CommentTextWatcher(EventCommentsActivity eventCommentsActivity, TextView commentCounter) {
        this.activity = eventCommentsActivity;
        this.counter = commentCounter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the text through the activity's comment field rather than the editable argument.
        String comment = EventCommentsActivity.getCommentEditText(activity).getText().toString();
        // Trimmed, so leading and trailing spaces neither count toward the limit nor enable
        // sending.
        int cLength = comment.trim().length();

        // set enabled/disabled state of send button
        if (cLength == 0) {
            // Empty text: gray counter, disabled button.
            counter.setTextColor(Color.parseColor("#ff888888"));
            EventCommentsActivity.getSendButton(activity).setEnabled(false);
            EventCommentsActivity.getSendButton(activity).setImageResource(R.drawable.footer_chat_send_disabled);
        } else if (cLength <= activity.characterLimit) {
            counter.setTextColor(Color.parseColor("#ff888888"));
            EventCommentsActivity.getSendButton(activity).setEnabled(true);
            EventCommentsActivity.getSendButton(activity).setImageResource(R.drawable.footer_chat_send_normal);
        } else {
            // Over the limit: red counter, disabled button.
            counter.setTextColor(0xFFFF0000);
            EventCommentsActivity.getSendButton(activity).setEnabled(false);
            EventCommentsActivity.getSendButton(activity).setImageResource(R.drawable.footer_chat_send_disabled);
        }
        // With a limit of 200, a trimmed length of 210 shows "-10" in red and an empty field shows
        // "200".
        counter.setText(String.valueOf(activity.characterLimit - cLength));
    }
}
