/*
 * Runs when a top bar fade finishes. If the SmartTopBar has queued notifications, it hides the
 * viewing layout, shows the first queued chat room in the ribbon, fades the ribbon in and
 * schedules the bar to hide after the display duration. With an empty queue it does nothing.
 */
package app.ui.grid;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.custom.widgets.SmartTopBar;

import app.model2.ChatRoom;

public class TopBarFadeInListener implements Animator.AnimatorListener {

    public final SmartTopBar bar;

    public TopBarFadeInListener(SmartTopBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (bar.notifications.isEmpty()) return;

        bar.viewingLayout.setVisibility(View.GONE);
        // Only the first entry is shown. It is read, not removed, here, and it must be a ChatRoom
        // for the cast to work.
        SmartTopBar.applyNotification(bar, (ChatRoom) bar.notifications.get(0));
        // Alpha is set to 0 before the ribbon becomes visible, so it starts transparent and then
        // fades in.
        bar.ribbonLayout.setAlpha(0);
        bar.ribbonLayout.setVisibility(View.VISIBLE);
        // A null listener clears any listener left on the ribbon's animator, so the end of this
        // fade triggers nothing.
        bar.ribbonLayout.animate().alpha(1).setListener(null).setDuration(SmartTopBar.animationDuration).start();
        bar.scheduleHide(SmartTopBar.displayDuration);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
