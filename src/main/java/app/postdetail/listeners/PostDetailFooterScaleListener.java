/*
 * Animator update listener that grows the top link view. Each frame's animated value, which must
 * be a Float, becomes its X scale, Y scale and alpha directly, so a value of 0.25 gives quarter
 * size at quarter opacity.
 */
package app.postdetail.listeners;

import android.animation.ValueAnimator;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailFooterScaleListener implements ValueAnimator.AnimatorUpdateListener {

  public final PostDetailActivity activity;

  public PostDetailFooterScaleListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float progress = ((float) ((Float) valueAnimator.getAnimatedValue()));
    PostDetailActivity.getTopLinkView(activity).setScaleX(progress);
    PostDetailActivity.getTopLinkView(activity).setScaleY(progress);
    PostDetailActivity.getTopLinkView(activity).setAlpha(progress);
  }
}
