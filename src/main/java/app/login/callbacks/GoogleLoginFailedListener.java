/*
 * Handles a failed Google API client connection by recording GOOGLE_LOGIN_CANCELLED in loginEvent
 * and showing a short Login Cancelled toast. The ConnectionResult is never inspected, so every
 * failure reason is handled the same way.
 */
package app.login.callbacks;

import android.support.annotation.NonNull;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleLoginFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final AppLauncherActivity activity;

    public GoogleLoginFailedListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        activity.loginEvent = "GOOGLE_LOGIN_CANCELLED";
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Login Cancelled");
    }
}
