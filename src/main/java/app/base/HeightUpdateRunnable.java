/*
 * Passes the view's height, read when run executes, to HomeActivity.setHeaderHeight. A view not
 * yet laid out reports 0.
 */
package app.base;

import android.view.View;

public class HeightUpdateRunnable implements Runnable {

    public final View view;
    public final HomeActivity home;

    public HeightUpdateRunnable(HomeActivity home, View view) {
        this.home = home;
        this.view = view;
    }

    @Override
    public void run() {
        HomeActivity.setHeaderHeight(home, view.getHeight());
    }

}
