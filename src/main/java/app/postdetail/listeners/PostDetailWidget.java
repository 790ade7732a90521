/*
 * A PostDetailCardBase built from the given context that also keeps a public reference to the post
 * detail activity.
 */
package app.postdetail.listeners;

import android.content.Context;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailWidget extends PostDetailCardBase {
  public final PostDetailActivity activity;

  public PostDetailWidget(final PostDetailActivity activity, final Context context) {
    super(context);
    this.activity = activity;
  }
}
