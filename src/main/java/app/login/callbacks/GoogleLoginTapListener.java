/*
 * Google sign-in click handler for AppLauncherActivity. It sets loginEvent, shows the loader,
 * signs out any earlier Google sign-in, launches the sign-in intent for a result and then sends
 * the GOOGLE_LOGIN analytics event.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import com.google.android.gms.auth.api.Auth;

public class GoogleLoginTapListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public GoogleLoginTapListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * Same flow as GoogleLoginClickListener but without the googleApiClient.isConnected() check, so sign-in
     * starts even when that check is false.
     */
    @Override
    public void onClick(View v) {
        activity.loginEvent = "CLICK_GOOGLE_LOGIN";
        AppLauncherActivity.toggleLoader(activity, true);
        Auth.GoogleSignInApi.signOut(activity.googleApiClient);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(activity.googleApiClient);
        // Uses request code 9001, the same code as GoogleLoginClickListener, so the activity's
        // result handling treats both paths alike.
        activity.startActivityForResult(signInIntent, 9001);
        FenrozaApp.sendEvent("GOOGLE_LOGIN", "CLICK_GOOGLE_LOGIN");
    }
}
