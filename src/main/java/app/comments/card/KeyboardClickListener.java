/*
 * On tap, switches the comment screen's window to adjust-resize mode, so the layout is resized
 * above the on-screen keyboard rather than panned.
 */
package app.comments.card;

import android.view.View;
import android.view.WindowManager;

import com.fenroza.app.features.comments.CreateCommentActivity;

public class KeyboardClickListener implements View.OnClickListener {
	public final CreateCommentActivity activity;

	public KeyboardClickListener(CreateCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
