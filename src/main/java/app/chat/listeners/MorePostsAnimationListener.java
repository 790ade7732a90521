/*
 * Animation listener that shrinks and fades the interact tab's more-posts link as the animated
 * value rises.
 */
package app.chat.listeners;

import android.animation.ValueAnimator;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class MorePostsAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final InteractTabScreen tabScreen;

  public MorePostsAnimationListener(InteractTabScreen tabScreen) {
    this.tabScreen = tabScreen;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // Assumes a Float value; at 0.3, f is 0.7, so scale and alpha are 0.7; at 0.8, alpha is 0.2
    // but scale stops at 0.4.
    float f = 1 - (float) animation.getAnimatedValue();
    InteractTabScreen.getMorePostsLink(tabScreen)
        .setScaleX(Math.max(0.4F, f));
    InteractTabScreen.getMorePostsLink(tabScreen)
        .setScaleY(Math.max(0.4F, f));
    InteractTabScreen.getMorePostsLink(tabScreen)
        .setAlpha(f);
  }
}
