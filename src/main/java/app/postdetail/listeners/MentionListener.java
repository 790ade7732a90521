/*
 * Turns mention typing in the comment box into trackTyping calls. Both callbacks turn tracking on,
 * store the current query text on the activity, and call trackTyping with page 1 and that text.
 */
package app.postdetail.listeners;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class MentionListener extends MentionEditText.MentionDetectCallback {
    public final PostDetailActivity activity;

    public MentionListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionStart(MentionEditText textView, int start) {
        PostDetailActivity.setTrackingEnabled(activity, true);
        // When a mention starts, the stored query is reset to empty.
        PostDetailActivity.setLastCommentText(activity, "");
        PostDetailActivity.trackTyping(activity, 1, PostDetailActivity.getLastCommentText(activity));
    }

    @Override
    public void onMentionQuery(CharSequence sequence, int start, int length) {
        PostDetailActivity.setTrackingEnabled(activity, true);
        // Drops the first character of the sequence, so a sequence of three characters stores its
        // last two. An empty sequence would make subSequence throw.
        PostDetailActivity.setLastCommentText(activity, sequence.subSequence(1, sequence.length()));
        PostDetailActivity.trackTyping(activity, 1, PostDetailActivity.getLastCommentText(activity));
    }
}
