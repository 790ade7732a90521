/*
 * Retry button handler that restarts the Facebook login through
 * AppLauncherActivity.startFacebookLogin, the same call that LoginStartClickListener makes.
 */
package app.login.callbacks;

import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;

public class LoginRetryClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public LoginRetryClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLauncherActivity.startFacebookLogin(activity);
    }
}
