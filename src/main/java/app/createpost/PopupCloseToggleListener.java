/*
 * Click handler for the create-post popup's close control. Each click flips the button's selected
 * state and runs a short icon animation whose listeners get the close image view and both rotation
 * animations. Once the popup has a close animator, the click also starts that animator with a
 * listener that hides the popup.
 */
package app.createpost;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostPopup;

public class PopupCloseToggleListener implements View.OnClickListener {
    public final CreatePostPopup popup;
    public final ImageView closeButton;

    public PopupCloseToggleListener(CreatePostPopup popup, ImageView closeButton) {
        this.popup = popup;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View v) {
        closeButton.setSelected(!closeButton.isSelected());
        // The animated view is looked up by id from the popup root on every click, so it is found
        // independently of closeButton.
        final ImageView animatingImageView = popup.rootView.findViewById(R.id.create_post_close_popup);
        final Animation clockWiseAnim = AnimationUtils.loadAnimation(popup.context, R.anim.rotate_clockwise);
        final Animation anticlockWiseAnim = AnimationUtils.loadAnimation(popup.context, R.anim.rotate_anticlockwise);
        ValueAnimator.AnimatorUpdateListener updateListener = new CloseIconAnimListener(this, animatingImageView);
        Animator.AnimatorListener animatorListener = new ShareAnimListener(this, animatingImageView, clockWiseAnim, anticlockWiseAnim);
        // A float animator from 0 to 1 over 300 ms drives the icon, and the work for each frame
        // and for the animation's lifecycle is done by the two listeners created above.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(updateListener);
        va.addListener(animatorListener);
        va.setDuration(300);
        va.start();
        // closeAnimator is assigned in RevealCloseButtonRunnable. While it is still null, the click
        // only animates the icon.
        if (popup.closeAnimator != null) {
            popup.closeAnimator.addListener(new PopupHideAnimListener(this));
            popup.closeAnimator.start();
        }
    }
}
