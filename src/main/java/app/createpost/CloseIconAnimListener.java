package app.createpost;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.fenroza.app.R;

public class CloseIconAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final PopupCloseToggleListener owner;
    public final ImageView icon;

    public CloseIconAnimListener(PopupCloseToggleListener owner, ImageView icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Inverts the animated value, so 0.5 maps to 0.5.
        float val = 1 - (Float) animation.getAnimatedValue();
        if ("CREATE_POST".equals(owner.popup.mode)) {
            // The icon changes on frames whose value has reached 0.5, only for an unselected
            // icon, and only in CREATE_POST mode.
            if (val <= 0.5f && !icon.isSelected()) {
                icon.setImageResource(R.drawable.close_icon);
                icon.setBackgroundResource(R.drawable.custom_button_round_corner_grey_ddd);
            }
        }
    }
}
