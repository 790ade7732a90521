/*
 * Handles Yes in the report dialog: it calls CommentView.reportComment, which shows a toast and
 * sends the request, and then closes the dialog.
 */
package app.comments.card;

import android.app.Dialog;
import android.view.View;

public class ReportConfirmListener implements View.OnClickListener {
	public final String commentId;
	public final CommentView owner;
	public final Dialog dialog;

	public ReportConfirmListener(
			final CommentView vh,
			final String commentId,
			final Dialog dialog) {
		this.owner = vh;
		this.commentId = commentId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		CommentView.reportComment(owner, commentId);
		dialog.dismiss();
	}
}
