/*
 * Drives the footer's two buttons: one loads the page before the lowest loaded page, and the other
 * resets the page range and reloads from page 1.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

public class PostCommentsFooterListener implements ShowMoreCommentsFooter.ShowMoreCommentsListener {
  public final PostDetailActivity activity;

  public PostCommentsFooterListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadNext() {
    PostDetailActivity.getCommentsAdapter(activity).showLoading();
    // With the lowest loaded page at 3, page 2 is requested.
    int previousPage = PostDetailActivity.getMinCommentPosition(activity) - 1;
    activity.loadCommentsPage(previousPage, null, false);
  }

  @Override public void onLoadLatest() {
    // Both bounds go back to 0 before page 1 is requested with the final flag set to true.
    PostDetailActivity.setMinCommentPosition(activity, 0);
    PostDetailActivity.setMaxCommentPosition(activity, 0);
    PostDetailActivity.getCommentsAdapter(activity).showLoading();
    activity.loadCommentsPage(1, null, true);
  }
}
