/*
 * Starts Google sign-in when the login button is tapped. It records loginEvent, shows the loader,
 * signs out any earlier Google sign-in, launches the sign-in intent for a result and sends the
 * GOOGLE_LOGIN analytics event.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import com.google.android.gms.auth.api.Auth;

public class GoogleLoginClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public GoogleLoginClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless googleApiClient.isConnected() returns true. No loader, event or toast tells
        // the user the tap was ignored.
        if(!activity.googleApiClient.isConnected()){
            return;
        }
        activity.loginEvent = "CLICK_GOOGLE_LOGIN";
        AppLauncherActivity.toggleLoader(activity, true);
        Auth.GoogleSignInApi.signOut(activity.googleApiClient);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(activity.googleApiClient);
        // The activity's result handling must match request code 9001 to pick up the sign-in
        // outcome.
        activity.startActivityForResult(signInIntent, 9001);
        FenrozaApp.sendEvent("GOOGLE_LOGIN", "CLICK_GOOGLE_LOGIN");
    }
}
