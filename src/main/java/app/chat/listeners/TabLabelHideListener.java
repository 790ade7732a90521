/*
 * Animator listener for a tab notification badge: when the hide animation ends, it clears the
 * count text and removes the badge view from layout. Clearing at the end keeps the badge visible
 * while it animates.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class TabLabelHideListener extends AnimatorListenerAdapter {

    public final TabScreenActivity.TabNotifBadge item;

    public TabLabelHideListener(final TabScreenActivity.TabNotifBadge item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        item.badgeCountText.setText(null);
        item.badgeView.setVisibility(View.GONE);
    }
}
