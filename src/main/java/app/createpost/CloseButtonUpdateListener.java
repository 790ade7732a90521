package app.createpost;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostPopup;

public class CloseButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final ImageView iconView;

  public CloseButtonUpdateListener(final CreatePostPopup dialog, final ImageView icon) {
    this.iconView = icon;
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    // Alpha runs opposite to the animated value; the icon is swapped on frames where it is
    // at or below 0.5 and the icon is not selected.
    float alpha = 1.f - (float) animation.getAnimatedValue();
    if (alpha <= 0.5f && !iconView.isSelected()) {
      iconView.setImageResource(R.drawable.close_icon);
      iconView.setBackgroundResource(R.drawable.custom_button_round_corner_grey_ddd);
    }
  }
}
