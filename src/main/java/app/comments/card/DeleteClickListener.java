/*
 * Opens the delete confirmation for a comment. The card's position and listener are read at tap
 * time, while the comment id was fixed at bind time.
 */
package app.comments.card;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
	public final String commentId;
	public final CommentView owner;

	public DeleteClickListener(final CommentView vh, final String commentId) {
		this.owner = vh;
		this.commentId = commentId;
	}

	@Override
	public void onClick(final View v) {
		CommentView.showDeleteConfirmation(owner.getContext(), commentId, owner.position, "DELETE", owner.actionHandler);
	}
}
