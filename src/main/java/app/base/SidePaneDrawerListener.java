/*
 * Drawer callbacks for BaseSidePaneActivity: they log opens, slide the main content along with the
 * side pane, and repaint the menu when the user starts dragging a closed drawer. They read the
 * views through the activity's static getters, so setupViews must have run first.
 */
package app.base;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

public class SidePaneDrawerListener implements DrawerLayout.DrawerListener {

    public final BaseSidePaneActivity activity;

    public SidePaneDrawerListener(BaseSidePaneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        FenrozaApp.sendEvent("SIDEPANE", "OPEN");
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The content moves by pane width times slide offset: a 300-pixel pane at offset 0.5
        // shifts it 150 pixels, and fully open at 1.0 shifts it the whole width.
        if (drawerView.getId() == R.id.sidepane) {
            // Shift the main content along with the opening side pane
            float translation = BaseSidePaneActivity.getSidePane(activity).getWidth() * slideOffset;
            BaseSidePaneActivity.getFrameContainer(activity).setTranslationX(translation);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int state) {
        // The menu is refreshed when a drag starts on a closed left drawer.
        if (state == DrawerLayout.STATE_DRAGGING) {
            DrawerLayout drawerLayout = BaseSidePaneActivity.getDrawerLayout(activity);
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                activity.refreshMenuState();
            }
        }
    }
}
