/*
 * Animator update listener that fades and shrinks the typing view using one minus the animated
 * value. Alpha can reach 0, while scale never drops below 0.4, so at a value of 1 the view is
 * invisible at 40% size.
 */
package app.postdetail.listeners;

import android.animation.ValueAnimator;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailShrinkListener implements ValueAnimator.AnimatorUpdateListener {

  public final PostDetailActivity activity;

  public PostDetailShrinkListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float remaining = 1f - ((float) ((Float) valueAnimator.getAnimatedValue()));
    PostDetailActivity.getTypingView(activity).setScaleX(Math.max(0.4f, remaining));
    PostDetailActivity.getTypingView(activity).setScaleY(Math.max(0.4f, remaining));
    PostDetailActivity.getTypingView(activity).setAlpha(remaining);
  }
}
