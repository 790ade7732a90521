/*
 * Animator update listener that shrinks the top link view using one minus the animated value.
 * Alpha follows that value all the way down, but scale stops at 0.4. For example, a value of 0.8
 * leaves 0.2, giving scale 0.4 and alpha 0.2.
 */
package app.postdetail.listeners;

import android.animation.ValueAnimator;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailFooterShrinkListener implements ValueAnimator.AnimatorUpdateListener {

  public final PostDetailActivity activity;

  public PostDetailFooterShrinkListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float remaining = 1f - ((float) ((Float) valueAnimator.getAnimatedValue()));
    PostDetailActivity.getTopLinkView(activity).setScaleX(Math.max(0.4f, remaining));
    PostDetailActivity.getTopLinkView(activity).setScaleY(Math.max(0.4f, remaining));
    PostDetailActivity.getTopLinkView(activity).setAlpha(remaining);
  }
}
