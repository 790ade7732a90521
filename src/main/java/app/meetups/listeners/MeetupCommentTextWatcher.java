/*
 * Reacts to each edit of the meetup comment box. It enables or disables the send button and
 * colours the character-limit label from the trimmed text length. It then publishes or removes
 * this user's typing marker under the activity's typing reference. The pending typing key held on
 * MeetupDetailsActivity links the two marker branches: a marker is pushed only when no key is
 * pending.
 */
package app.meetups.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.model.TopicCache;

public class MeetupCommentTextWatcher implements TextWatcher {
    public final MeetupDetailsActivity activity;

    public MeetupCommentTextWatcher(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {

        // Reads the edit text itself rather than the chars argument and trims it, so
        // whitespace-only input counts as empty. With a limit of 500, 0 characters disables send,
        // 500 enables it, and 501 turns the label red and disables it.
        String commentInput = activity.commentEditText.getText().toString().trim();
        int textlength = commentInput.trim().length();
        if ((textlength <= 0)) {
            activity.charLimitText.setTextColor(Color.parseColor("#ff888888"));
            activity.sendButton.setEnabled(false);
            activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        } else {
            if (textlength <= MeetupDetailsActivity.getCharLimit(activity)) {
                activity.charLimitText.setTextColor(Color.parseColor("#ff888888"));
                activity.sendButton.setEnabled(true);
                activity.sendButton.setImageResource(R.drawable.footer_chat_send_normal);

            } else {
                activity.charLimitText.setTextColor(Color.RED);
                activity.sendButton.setEnabled(false);
                activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
            }
        }

        // Publishes or removes this user's typing marker
        if (MeetupDetailsActivity.getTypingRef(activity) != null) {
            if (commentInput.length() > 0) {
                if (MeetupDetailsActivity.getPendingTypingKey(activity) == null) {
                    MeetupDetailsActivity.setPendingTypingKey(activity, MeetupDetailsActivity.getTypingRef(activity).push().getKey());
                    MeetupDetailsActivity.getTypingRef(activity).child(MeetupDetailsActivity.getPendingTypingKey(activity)).setValue(TopicCache.getLoggedUser());
                }
            } else {
                if (MeetupDetailsActivity.getPendingTypingKey(activity) != null) {
                    // The key is cleared only when removal completes, so typing again before then
                    // finds a pending key and pushes no new marker.
                    MeetupDetailsActivity.getTypingRef(activity).child(MeetupDetailsActivity.getPendingTypingKey(activity)).removeValue().addOnCompleteListener(result -> MeetupDetailsActivity.setPendingTypingKey(activity, null));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
