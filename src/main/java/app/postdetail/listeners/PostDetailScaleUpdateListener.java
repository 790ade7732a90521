package app.postdetail.listeners;

import android.animation.ValueAnimator;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class PostDetailScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final PostDetailActivity activity;

  public PostDetailScaleUpdateListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Expects a Float-valued animator. The value drives scale and alpha equally: for example, 0.5
   * gives half size at half opacity.
   */
  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float t1 = ((float) ((Float) valueAnimator.getAnimatedValue()));
    PostDetailActivity.getTypingView(activity).setScaleX(t1);
    PostDetailActivity.getTypingView(activity).setScaleY(t1);
    PostDetailActivity.getTypingView(activity).setAlpha(t1);
  }
}
