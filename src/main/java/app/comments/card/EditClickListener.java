/*
 * Starts editing a comment through onPostReply. The comment id and trimmed text are fixed at bind
 * time, while the post id, mentions and position are read from the card on each tap.
 */
package app.comments.card;

import android.view.View;

public class EditClickListener implements View.OnClickListener {
	public final String commentId;
	public final String text;
	public final CommentView owner;

	public EditClickListener(
			final CommentView vh, final String commentId, final String text) {
		this.owner = vh;
		this.commentId = commentId;
		this.text = text;
	}

	@Override
	public void onClick(final View v) {
		owner.actionHandler.onPostReply(
				owner.postId, commentId, text, owner.userMentions, owner.position);
	}
}
