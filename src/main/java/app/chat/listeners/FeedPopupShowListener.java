/*
 * Animator listener for showing the feed-switch popup: it makes the popup visible as the animation
 * starts, and on cancellation sets its alpha to fully opaque so the popup is not left partly
 * faded.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class FeedPopupShowListener extends AnimatorListenerAdapter {
    public final InteractTabScreen screen;

    public FeedPopupShowListener(InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        screen.feedSwitchPopup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        screen.feedSwitchPopup.setAlpha(1.0f);
    }
}
