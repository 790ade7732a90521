/*
 * Drives the share icon's look and the follow-up navigation from one Animator. At start it plays
 * the view Animation that matches the icon's selected state. At end, only in SHARE_POST mode, it
 * opens the home screen through the intent that LaunchRouter builds.
 */
package app.createpost;

import android.animation.Animator;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.login.callbacks.LaunchRouter;

public class ShareAnimListener implements Animator.AnimatorListener {
    public final PopupCloseToggleListener owner;
    public final ImageView icon;
    public final Animation selectedAnimation;
    public final Animation unselectedAnimation;

    public ShareAnimListener(PopupCloseToggleListener owner, ImageView icon, Animation selectedAnim, Animation unselectedAnim) {
        this.owner = owner;
        this.icon = icon;
        selectedAnimation = selectedAnim;
        unselectedAnimation = unselectedAnim;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (icon.isSelected()) {
            icon.startAnimation(selectedAnimation);
        } else {
            icon.startAnimation(unselectedAnimation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation in SHARE_POST
        // mode still opens the home screen.
        if ("SHARE_POST".equals(owner.popup.mode)) {
            owner.popup.context.startActivity(LaunchRouter.buildHomeIntent(owner.popup.context));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
