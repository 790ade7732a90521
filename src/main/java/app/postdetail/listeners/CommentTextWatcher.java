/*
 * Keeps the comment box's remaining-character counter and send button in step with the trimmed
 * text length. While the box is non-empty, it also publishes a typing marker under the activity's
 * typing reference. The marker's key is stored on the activity, so one marker exists per typing
 * session. Removing the marker clears the key through HolderTaskCompleteListener.
 */
package app.postdetail.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.model.TopicCache;

public class CommentTextWatcher implements TextWatcher {
    public final PostDetailActivity activity;
    public final TextView counter;

    public CommentTextWatcher(PostDetailActivity activity, TextView counter) {
        this.activity = activity;
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length is measured on the activity's edit text after trimming, so input made only of
        // whitespace counts as zero and disables sending. For example, with a limit of 10, "hi "
        // gives 2 and the counter shows 8.
        int length = activity.commentEditText.getText().toString().trim().length();
        if (length <= 0) {
            counter.setTextColor(Color.parseColor("#ff888888"));
            PostDetailActivity.getCommentSendButton(activity).setEnabled(false);
            PostDetailActivity.getCommentSendButton(activity).setImageResource(R.drawable.footer_chat_send_disabled);
        } else if (length <= activity.characterLimit) {
            counter.setTextColor(Color.parseColor("#ff888888"));
            PostDetailActivity.getCommentSendButton(activity).setEnabled(true);
            PostDetailActivity.getCommentSendButton(activity).setImageResource(R.drawable.footer_chat_send_normal);
        } else {
            counter.setTextColor(Color.RED);
            PostDetailActivity.getCommentSendButton(activity).setEnabled(false);
            PostDetailActivity.getCommentSendButton(activity).setImageResource(R.drawable.footer_chat_send_disabled);
        }

        counter.setText(String.valueOf(activity.characterLimit - length));

        // A null typing reference turns presence off, but the counter and button updates above
        // have already run.
        if (PostDetailActivity.getTypingRef(activity) == null)
            return;

        // This check uses the untrimmed editable length, unlike the counter, so whitespace alone
        // still counts as typing.
        if (editable.length() > 0) {
            // A marker is created only when no key is recorded, so later keystrokes don't push new
            // children.
            if (PostDetailActivity.getLastCommentKey(activity) == null) {
                PostDetailActivity.setLastCommentKey(activity, (PostDetailActivity.getTypingRef(activity).push().getKey()));
                PostDetailActivity.getTypingRef(activity).child(PostDetailActivity.getLastCommentKey(activity)).setValue(TopicCache.loggedUser);
            }
        } else {
            if (PostDetailActivity.getLastCommentKey(activity) != null) {
                // The key is cleared only when the removal completes. Until then, a new non-empty
                // edit finds the old key and creates no fresh marker.
                PostDetailActivity.getTypingRef(activity).child(PostDetailActivity.getLastCommentKey(activity)).removeValue().addOnCompleteListener(new HolderTaskCompleteListener(CommentTextWatcher.this));
            }
        }


    }
}
