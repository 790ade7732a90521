/*
 * Chains two animations to change a label's text. When the first animation ends, the label gets
 * the HTML-rendered text and then runs the stored second animation.
 */
package app.chat.listeners;

import android.view.animation.Animation;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.features.tabscreen.MeetupTabScreen;

public class TextFlipAnimationListener implements Animation.AnimationListener {

  public final TextView textView;
  public final Animation animation;
  public final String text;

  public TextFlipAnimationListener(MeetupTabScreen meetupTabScreen, TextView textView, String text,
      Animation flipAnimation) {
    this.textView = textView;
    this.text = text;
    this.animation = flipAnimation;
  }

  @Override public void onAnimationStart(Animation animation) {

  }

  /**
   * The text is swapped before the stored animation starts, so the new text is what that animation
   * shows.
   */
  @Override public void onAnimationEnd(Animation animation) {
    textView.setText(AppUtils.fromHtml(text));
    textView.startAnimation(this.animation);
  }

  @Override public void onAnimationRepeat(Animation animation) {

  }
}
