/*
 * One-shot pre-draw listener that passes the header bar's measured height to the infinity loader
 * animation once the header has been laid out.
 */
package app.chat.listeners;

import android.view.ViewTreeObserver;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class HeaderHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TabScreenActivity activity;

    public HeaderHeightPreDrawListener(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters itself first, so the height is read on the first draw pass only; returning
        // true lets that draw go ahead.
        activity.headerBar.getViewTreeObserver().removeOnPreDrawListener(this);
        int headerHeight = activity.headerBar.getHeight();
        activity.infinityLoaderAnimation.setHeaderBarHeight(headerHeight);
        return true;
    }
}
