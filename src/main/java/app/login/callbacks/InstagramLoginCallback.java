/*
 * Receives the outcome of the Instagram auth dialog for AppLauncherActivity. Each outcome sends an
 * INSTA_LOGIN analytics event labelled with its result and records that result in loginEvent.
 * Success also passes the returned code to sendLoginCode for the server exchange. Success and
 * error both send a Signup event with channel Instagram and a status of true or false.
 */
package app.login.callbacks;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.client.core.social.instagram.InstagramAuthDialog;

import java.util.HashMap;

public class InstagramLoginCallback implements InstagramAuthDialog.LoginListener {
    public final AppLauncherActivity activity;

    public InstagramLoginCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel sends no Signup event, unlike success and error.
        FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "CANCEL", "");
        activity.loginEvent = "INSTA_LOGIN_CANCEL";
    }

    @Override
    public void onSuccess(String code) {
        FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "SUCCESS", "");
        activity.loginEvent = "INSTA_LOGIN_SUCCESS";
        AppLauncherActivity.sendLoginCode(activity, code);

        HashMap<String, String> properties = new HashMap<>();
        properties.put("channel", "Instagram");
        properties.put("status", "true");
        AppUtils.trackEvent("Signup", properties);
    }

    @Override
    public void onError(String error) {
        FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "ERROR", "");
        activity.loginEvent = "INSTA_LOGIN_ERROR";

        HashMap<String, String> properties = new HashMap<>();
        properties.put("channel", "Instagram");
        properties.put("status", "false");
        AppUtils.trackEvent("Signup", properties);
    }
}
