/*
 * Opens the activity's Instagram login dialog on tap, after sending the OPEN_LOGIN_WINDOW event.
 * loginEvent is set to CLICK_INSTA_LOGIN only after show() returns.
 */
package app.login.callbacks;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

public class InstagramLoginClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public InstagramLoginClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "OPEN_LOGIN_WINDOW", "");
        activity.instagramLogin.show();
        activity.loginEvent = "CLICK_INSTA_LOGIN";
    }
}
