/*
 * Sends or edits an event comment when the send button is tapped. Clicks are ignored while a send
 * is running or the text is blank. Otherwise the sending flag is set and the text goes either to
 * the comment update or to the new-comment path. The progress view then replaces the send button.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.features.events.details.EventCommentsActivity;

public class CommentSendClickListener implements View.OnClickListener {
    public final EventCommentsActivity activity;
    /**
     * The view shown and faded in while the request runs.
     */
    public final View clickView;

    public CommentSendClickListener(EventCommentsActivity eventCommentsActivity, View btnChatSend) {
        this.activity = eventCommentsActivity;
        this.clickView = btnChatSend;
    }

    @Override
    public void onClick(View view) {
        // Blocks a second send while the first is still running.
        if (EventCommentsActivity.isSending(this.activity)) return;

        String content = EventCommentsActivity.getCommentEditText(activity).getText().toString();
        // Whitespace-only text is ignored, but the untrimmed text is what gets sent.
        if (content.trim().length() == 0) return;

        // Set before the request, so further clicks return at the first check until the flag is
        // cleared.
        EventCommentsActivity.setSending(this.activity, true);
        // The edit path needs both a stored comment id and a position other than -1; any other
        // case posts the content as a new comment.
        if (EventCommentsActivity.getEditingCommentId(this.activity) != null && EventCommentsActivity.getEditingPosition(this.activity) != -1)
            EventCommentsActivity.performUpdateComment(this.activity, EventCommentsActivity.getEditingCommentId(this.activity), content, EventCommentsActivity.getEditingPosition(this.activity));
        else
            EventCommentsActivity.performLoadReplies(this.activity, content);
        // The passed-in view is shown and faded to full opacity while the activity's send button
        // is hidden.
        this.clickView.setVisibility(View.VISIBLE);
        this.clickView.animate().alpha(1);
        EventCommentsActivity.getSendButton(this.activity).setVisibility(View.GONE);
    }
}
