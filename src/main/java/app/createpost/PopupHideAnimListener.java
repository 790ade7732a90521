package app.createpost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the popup window once its hide animation has run.
 */
public class PopupHideAnimListener extends AnimatorListenerAdapter {
    public final PopupCloseToggleListener owner;

    public PopupHideAnimListener(PopupCloseToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is added on every click, so it removes itself before closing.
        animation.removeListener(this);
        owner.popup.popupWindow.dismiss();
    }
}
