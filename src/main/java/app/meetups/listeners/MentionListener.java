/*
 * Feeds mention typing in the comment box into the mention search. Starting a mention stores an
 * empty query and requests page 1. Each query change stores the text after the trigger character
 * and requests page 1 again. Both set the comments-enabled flag back to true after
 * MentionSearchCallback clears it on an empty later page.
 */
package app.meetups.listeners;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

public class MentionListener extends MentionEditText.MentionDetectCallback {
    public final MeetupDetailsActivity activity;

    public MentionListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionStart(MentionEditText editText, int start) {
        MeetupDetailsActivity.setCommentsEnabled(activity, true);
        MeetupDetailsActivity.setCommentText(activity, "");
        MeetupDetailsActivity.notifyMentions(activity, 1, MeetupDetailsActivity.getCommentText(activity));
    }

    @Override
    public void onMentionQuery(CharSequence subsequence, int subStart, int end) {
        MeetupDetailsActivity.setCommentsEnabled(activity, true);
        // Drops the leading mention character
        MeetupDetailsActivity.setCommentText(activity, subsequence.subSequence(1, subsequence.length()));
        MeetupDetailsActivity.notifyMentions(activity, 1, MeetupDetailsActivity.getCommentText(activity));
    }
}
