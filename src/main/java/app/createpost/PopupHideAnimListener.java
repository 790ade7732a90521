package app.createpost;

import android.animation.Animator;

/**
 * Closes the popup window once its hide animation has run.
 */
public class PopupHideAnimListener implements Animator.AnimatorListener {
    public final PopupCloseToggleListener owner;

    public PopupHideAnimListener(PopupCloseToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is added on every click, so it removes itself before closing.
        animation.removeListener(this);
        owner.popup.popupWindow.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
