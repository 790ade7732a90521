/*
 * Starts the Facebook login from the launcher screen by calling
 * AppLauncherActivity.startFacebookLogin with the activity it was built with.
 */
package app.login.callbacks;

import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class LoginStartClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public LoginStartClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLauncherActivity.startFacebookLogin(activity);
    }
}
