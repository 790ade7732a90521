/*
 * Animator listener that prepares a tab notification badge as its show animation starts: it sets
 * the count text, makes the badge visible and positions it over its tab.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class TabLabelShowListener extends AnimatorListenerAdapter {

    public final TabScreenActivity.TabNotifBadge item;
    public final String text;

    public TabLabelShowListener(final TabScreenActivity.TabNotifBadge item,
                                final String text) {
        this.item = item;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        item.badgeCountText.setText(text);
        item.badgeView.setVisibility(View.VISIBLE);
        // Centres the badge horizontally on its tab: tab x plus half the tab width minus half the
        // badge width, for example 200 + 120/2 - 40/2 = 240.
        item.badgeView.setX(item.activity.tabItems[item.badgeTabIndex].getX() + item.activity.tabItems[item.badgeTabIndex].getWidth()/2 - item.badgeView.getWidth()/2);
        // Places the badge's bottom edge 55 dp, converted to pixels, above the bottom of the
        // footer bar.
        item.badgeView.setY(TabScreenActivity.getFooterNavBar(item.activity).getY() + TabScreenActivity.getFooterNavBar(item.activity).getHeight() - AppUtils.dpToPx(item.activity.getResources(), 55) - item.badgeView.getHeight());
    }
}
