/*
 * Click listener that hands a tap to HomeActivity.goBack and keeps no state besides the activity.
 */
package app.base;

import android.view.View;

public class HomeNavigationListener implements View.OnClickListener {

    public final HomeActivity home;

    public HomeNavigationListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.goBack();
    }

}
