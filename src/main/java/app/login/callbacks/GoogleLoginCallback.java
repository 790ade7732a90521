/*
 * Turns an accepted Google sign-in reply into a live session by running a fixed sequence of static
 * helpers on the launcher, the user prefs and the API client, then opening the main screen.
 */
package app.login.callbacks;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.gson.JsonElement;

import app.api.ApiClient;
import app.dialog.AppUtils;
import app.session.UserPrefs;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the server's reply to the Google account id, with FacebookTokenCallback's session steps.
 * A rejected or failed login hides the loader and says so.
 */
public class GoogleLoginCallback implements Callback<JsonElement> {
    public final AppLauncherActivity activity;

    public GoogleLoginCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppUtils.saveUserData(jsonResponse);
            UserPrefs.setDefaults();
            ApiClient.storeCookies(response);
            // These steps run in this order: user data, defaults and cookies are stored before the
            // session-start hook and before the login data is saved.
            AppLauncherActivity.onSessionStarted(activity);
            UserPrefs.saveLoginData(jsonResponse);
            AppLauncherActivity.openMainScreenOf(activity);
            // The logged-in flag is set only after the main screen has been asked to open, and the
            // return keeps the error path below from running.
            UserPrefs.setLoggedIn(true);
            AppLauncherActivity.setOnlineStatusOf(activity);
            AppUtils.initUserSession(activity);
            return;
        }
        // This branch and failure() end the same way: no activity is finished, so the launcher
        // stays open with its loader hidden.
        AppLauncherActivity.toggleLoader(activity, false);
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Something went wrong! Try again.");
    }

    @Override
    public void failure(RetrofitError error) {
        AppLauncherActivity.toggleLoader(activity, false);
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Something went wrong! Try again.");
    }
}
