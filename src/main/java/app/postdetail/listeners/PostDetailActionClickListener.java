/*
 * Click handler that passes submission of the comment box's text to the activity's static
 * submitComment.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailActionClickListener implements View.OnClickListener {

  public final PostDetailActivity activity;

  public PostDetailActionClickListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    PostDetailActivity.submitComment(activity);
  }
}
