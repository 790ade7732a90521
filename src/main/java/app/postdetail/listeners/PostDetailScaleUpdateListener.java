/*
 * Animator update listener for the typing view. The animated value, read as a Float, becomes its X
 * scale, Y scale and alpha, so at 0.5 the view is half size and half transparent.
 */
package app.postdetail.listeners;

import android.animation.ValueAnimator;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final PostDetailActivity activity;

  public PostDetailScaleUpdateListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float progress = ((float) ((Float) valueAnimator.getAnimatedValue()));
    PostDetailActivity.getTypingView(activity).setScaleX(progress);
    PostDetailActivity.getTypingView(activity).setScaleY(progress);
    PostDetailActivity.getTypingView(activity).setAlpha(progress);
  }
}
