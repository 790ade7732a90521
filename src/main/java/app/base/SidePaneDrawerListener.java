package app.base;

import android.os.Build;
import android.support.v4.widget.DrawerLayout;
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
        // Only the pane with id sidepane moves the content; any other drawer in the layout leaves
        // it in place.
        if (drawerView.getId() == R.id.sidepane) {
            // Shift the main content along with the opening side pane
            float translation = BaseSidePaneActivity.getSidePane(activity).getWidth() * slideOffset;
            int sdkInt = Build.VERSION.SDK_INT;
            BaseSidePaneActivity.getFrameContainer(activity).setTranslationX(translation);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int state) {
        // State 1 is DrawerLayout.STATE_DRAGGING and gravity 3 is Gravity.LEFT, so the menu is
        // refreshed when a drag starts on a closed left drawer.
        if (state == 1) {
            DrawerLayout drawerLayout = BaseSidePaneActivity.getDrawerLayout(activity);
            if (!drawerLayout.isDrawerOpen(3)) {
                activity.refreshMenuState();
            }
        }
    }
}
