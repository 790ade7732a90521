/*
 * Makes a tapped view act like the back key by calling onBackPressed on the comment-creation
 * activity it holds.
 */
package app.comments.card;

import android.view.View;

import com.fenroza.app.features.comments.CreateCommentActivity;

public class BackClickListener implements View.OnClickListener {
	public final CreateCommentActivity activity;

	public BackClickListener(CreateCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
