/*
 * Click handler for the splash swipe-up control, with the same effect as SplashGetStartedListener:
 * it sets the login event, opens the login screen and logs the same two events.
 */
package app.login.callbacks;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

public class SplashSwipeUpListener implements View.OnClickListener {

    public final AppLauncherActivity activity;

    public SplashSwipeUpListener(final AppLauncherActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        this.activity.loginEvent = "FB_LOGIN_SCREEN";
        AppLauncherActivity.toggleLoginScreen(this.activity, true);

        FenrozaApp.logFacebookEvent(this.activity.getApplicationContext(), "Splash Get Started");
        AppUtils.logEvent("Swipe up");
    }
}
