/*
 * Opens the report confirmation dialog for the comment id captured when the card was bound.
 */
package app.comments.card;

import android.view.View;

public class ReportClickListener implements View.OnClickListener {
	public final String commentId;
	public final CommentView owner;

	public ReportClickListener(final CommentView vh, final String commentId) {
		this.owner = vh;
		this.commentId = commentId;
	}

	@Override
	public void onClick(final View v) {
		owner.showReportDialog(commentId);
	}
}
