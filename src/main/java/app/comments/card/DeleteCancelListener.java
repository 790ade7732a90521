/*
 * Closes the confirmation dialog from CommentView.showDeleteConfirmation without sending any
 * action.
 */
package app.comments.card;

import android.app.Dialog;
import android.view.View;

public final class DeleteCancelListener implements View.OnClickListener {
	public final Dialog dialog;

	public DeleteCancelListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
