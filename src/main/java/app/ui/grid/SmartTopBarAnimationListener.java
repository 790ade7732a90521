/*
 * Reacts only to the end of an animation on a SmartTopBar: it applies the first entry of the bar's
 * notifications as a ChatRoom, fades the content layout back in over animationDuration, and
 * schedules the bar to hide after displayDuration. If any of these steps throws, the bar is
 * switched with switchMode(true, true) instead.
 */
package app.ui.grid;

import android.animation.Animator;

import com.fenroza.app.custom.widgets.SmartTopBar;

import app.model2.ChatRoom;

public class SmartTopBarAnimationListener implements Animator.AnimatorListener {

    public final SmartTopBar topBar;

    public SmartTopBarAnimationListener(SmartTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            SmartTopBar.applyNotification(topBar, (ChatRoom) topBar.notifications.get(0));
            // The listener is cleared because a ViewPropertyAnimator keeps its listener across
            // animations, and this fade-in must not call this listener again.
            topBar.contentLayout.animate().alpha(1f).setListener(null).setDuration(SmartTopBar.animationDuration).start();
            topBar.scheduleHide(SmartTopBar.displayDuration);
        } catch (Exception e) {
            topBar.switchMode(true, true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
