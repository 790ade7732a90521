package app.base;

import android.view.View;

public class HomeNavigationListener implements View.OnClickListener {

    public final BaseActivity home;

    public HomeNavigationListener(BaseActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        // Navigation clicks are routed through BaseActivity.goBack.
        home.goBack();
    }

}
