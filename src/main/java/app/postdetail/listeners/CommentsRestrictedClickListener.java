/*
 * Click handler that shows a short toast made of the post author's name followed by a notice that
 * comments on this post are restricted.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class CommentsRestrictedClickListener implements View.OnClickListener {
  public final PostDetailActivity activity;

  public CommentsRestrictedClickListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    FenrozaApp.showShortToast(activity.getApplicationContext(),
        PostDetailActivity.getAuthorName(activity) + " has restricted comments on this post!");
  }
}
