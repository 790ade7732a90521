/*
 * Collapses the post text on the comment screen to one ellipsized line when the root view is much
 * taller than the watched view, and lets it wrap again otherwise. The check runs on every global
 * layout pass.
 */
package app.comments.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.comments.CreateCommentActivity;

public class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final CreateCommentActivity activity;
	public final View view;

	public CommentLayoutListener(final CreateCommentActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		final int pixelThreshold = (int) (100 * activity.getResources().getDisplayMetrics().density);
		int heightDiff = view.getRootView().getHeight() - view.getHeight();

		TextView tv = (TextView) activity.findViewById(R.id.activity_post_create_comment_post_text);

		// The threshold is 100 dp in pixels. At density 2.0 that is 200, so a root of 1800 and a
		// view of 1000 give a difference of 800, and the text collapses.
		if (heightDiff > pixelThreshold) {
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			tv.setSingleLine(false);
		}
	}
}
