/*
 * Submits the typed comment once. A submitting flag on the activity makes later taps return early,
 * and the submit button gives way to a progress bar. The text is passed untrimmed, and possibly
 * empty, to saveComment or postComment.
 */
package app.comments.card;

import android.view.View;

import com.fenroza.app.features.comments.CreateCommentActivity;

public class PostCommentClickListener implements View.OnClickListener {
	public final CreateCommentActivity activity;

	public PostCommentClickListener(final CreateCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		if (CreateCommentActivity.getSubmitting(activity)) {
			return;
		}
		// The flag is set before any other work, so a second tap during the request is ignored;
		// nothing in this class clears it.
		CreateCommentActivity.setSubmitting(activity, true);

		final String commentTxt = activity.commentEditText.getText().toString();

		activity.submitButton.animate().alpha(0f);
		activity.submitButton.setVisibility(View.GONE);

		activity.doneProgressBar.animate().alpha(1f);
		activity.doneProgressBar.setVisibility(View.VISIBLE);

		// Comment type 22 goes through saveComment; every other type goes through
		// postComment.
		if (CreateCommentActivity.getCommentType(activity) == 22) {
			CreateCommentActivity.saveComment(activity, commentTxt);
		} else {
			CreateCommentActivity.postComment(activity, commentTxt);
		}
	}
}
