/*
 * Turns the Facebook login outcome into UI and analytics for AppLauncherActivity. Cancel and error
 * show a toast. Success shows the loader and passes the current access token to
 * handleFacebookToken for the server exchange. Error and success both send a Signup event tagged
 * with channel Facebook and a status of false or true.
 */
package app.login.callbacks;

import android.widget.Toast;

import app.dialog.AppUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.fenroza.app.features.login.AppLauncherActivity;

import java.util.HashMap;

/**
 * Receives the outcome of the Facebook login. Each outcome records loginEvent on the activity
 * first.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final AppLauncherActivity activity;

    public FacebookLoginCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.loginEvent = "FB_LOGIN_CANCELLED";
        Toast.makeText(activity.getApplicationContext(), "Login Canceled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException error) {
        activity.loginEvent = "FB_LOGIN_ERROR";
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

        HashMap<String, String> properties = new HashMap<>();
        properties.put("channel", "Facebook");
        properties.put("status", "false");
        // Cancel sends no Signup event; only error and success do.
        AppUtils.trackEvent("Signup", properties);
    }

    @Override
    public void onSuccess(LoginResult result) {
        activity.loginEvent = "FB_LOGIN_SUCCESS";
        // LOGIN is tracked with the value that was just stored in loginEvent, so the assignment
        // above must come first.
        AppUtils.trackEvent(activity.getApplicationContext(), "LOGIN", activity.loginEvent);
        AppLauncherActivity.toggleLoader(activity, true);
        // The token is read from AccessToken.getCurrentAccessToken() and not from the result
        // argument.
        AppLauncherActivity.handleFacebookToken(activity, AccessToken.getCurrentAccessToken());

        HashMap<String, String> properties = new HashMap<>();
        properties.put("channel", "Facebook");
        properties.put("status", "true");
        AppUtils.trackEvent("Signup", properties);
    }
}
