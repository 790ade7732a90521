/*
 * Animator listener that hides the screen's feed-switch popup when its hide animation ends or is
 * cancelled, so the popup leaves the layout whichever way the animation stops.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class FeedPopupHideListener extends AnimatorListenerAdapter {
    public final InteractTabScreen screen;

    public FeedPopupHideListener(InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        screen.feedSwitchPopup.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        screen.feedSwitchPopup.setVisibility(View.GONE);
    }
}
