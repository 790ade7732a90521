/*
 * Runs when the user confirms a delete or removal. It passes the comment id, list position and
 * action string (DELETE or REMOVE, as built in CommentView) to onPostAction, then closes the
 * dialog.
 */
package app.comments.card;

import android.app.Dialog;
import android.view.View;

import app.postdetail.listeners.PostDetailAdapter;

public final class DeleteConfirmListener implements View.OnClickListener {
	public final PostDetailAdapter.PostDetailListener actionHandler;
	public final String commentId;
	/**
	 * The position is captured when the dialog is built, not when Yes is tapped.
	 */
	public final int position;
	public final String action;
	public final Dialog dialog;

	public DeleteConfirmListener(
			final PostDetailAdapter.PostDetailListener actionHandler,
			final String commentId,
			final int position,
			final String action,
			final Dialog dialog) {
		this.actionHandler = actionHandler;
		this.commentId = commentId;
		this.position = position;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		actionHandler.onPostAction(commentId, position, action);
		dialog.dismiss();
	}
}
