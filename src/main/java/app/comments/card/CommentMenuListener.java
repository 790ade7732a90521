/*
 * Dispatches choices from a comment's popup menu using the comment id, trimmed text and author id
 * captured when CommentView.showOptionsMenu built it. Edit goes to the post-detail listener.
 * Remove and delete open the shared confirmation dialog with the action REMOVE or DELETE. The
 * remaining items call back into the owning CommentView.
 */
package app.comments.card;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;

public class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final String commentId;
	public final String text;
	public final String userId;
	public final CommentView owner;

	public CommentMenuListener(final CommentView vh, final String commentId, final String text, final String userId) {
		this.owner = vh;
		this.commentId = commentId;
		this.text = text;
		this.userId = userId;
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		switch (item.getItemId()) {

			case R.id.edit:

				// The post id, mentions and position are read from the card at tap time, while the
				// comment id and text were fixed when the menu was built.
				owner.actionHandler.onPostReply(
						owner.postId, commentId, text, owner.userMentions, owner.position);
				break;

			case R.id.remove_comment:
				CommentView.showDeleteConfirmation(
						owner.getContext(), commentId, owner.position, "REMOVE", owner.actionHandler);
				break;

			case R.id.delete:
				CommentView.showDeleteConfirmation(
						owner.getContext(), commentId, owner.position, "DELETE", owner.actionHandler);
				break;

			case R.id.view_profile:
				owner.openUserProfile(userId);
				break;

			case R.id.message:
				owner.onTextUpdated(userId);
				break;

			case R.id.report:
				owner.showReportDialog(commentId);
				break;
		}
		// Returns false for every item, including ids that match no case.
		return false;
	}
}
