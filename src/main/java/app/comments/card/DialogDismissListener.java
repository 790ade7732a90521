/*
 * Closes a dialog on tap; CommentView uses it for the No button of the report dialog.
 */
package app.comments.card;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
	public final Dialog dialog;

	public DialogDismissListener(final CommentView vh, final Dialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
