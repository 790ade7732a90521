/*
 * Handles the server's reply to the Instagram login code exchange. A success reply logs an
 * Instagram Login app event, stores the user data, cookies and login state, and opens the main
 * screen. It then fires the app-version call and, when a referral id is known, the references
 * call; their replies are ignored. An error reply is logged, hides the loader and can show a toast
 * for a known error code.
 */
package app.login.callbacks;

import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InstagramTokenCallback implements Callback<com.google.gson.JsonElement> {
    public final AppLauncherActivity activity;

    public InstagramTokenCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            FenrozaApp.logFacebookEvent(activity.getApplicationContext(), "Instagram Login");
            AppUtils.saveUserData(jsonResponse);
            UserPrefs.setDefaults();
            ApiClient.storeCookies(response);
            AppLauncherActivity.onSessionStarted(activity);
            UserPrefs.saveLoginData(jsonResponse);
            AppLauncherActivity.openMainScreenOf(activity);
            UserPrefs.setLoggedIn(true);
            AppLauncherActivity.setOnlineStatusOf(activity);
            AppUtils.initUserSession(activity);
            // getPageLimit supplies the value that is sent as the app version.
            ApiClient.apiService.setAndroidAppVersion(AppLauncherActivity.getPageLimit(activity), new InstagramSyncCallback(InstagramTokenCallback.this));
            String referredPostId = (String) UserPrefs.getUserInfoMap().get("referred_from_post");
            String referredByUserId = (String) UserPrefs.getUserInfoMap().get("referred_from_user");
            // The references call runs only when at least one referral id is present; a missing id
            // is sent as null.
            if ((referredPostId != null) || (referredByUserId != null)) {
                ApiClient.apiService.setReferences(referredPostId, referredByUserId, new InstagramReferralCallback(InstagramTokenCallback.this));
            }
            // REGISTER_TOKEN_SUCCESS is sent only after every session step above has run.
            FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "REGISTER_TOKEN_SUCCESS", "");
            return;
        }

        FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "REGISTER_TOKEN_FAIL", "");
        AppLauncherActivity.toggleLoader(activity, false);
        String errorCode;

        // An error body must be a JSON object. Without an error key, no toast is shown.
        com.google.gson.JsonObject errorObject = jsonResponse.getAsJsonObject();
        if (errorObject.has("error")) {
            errorCode = errorObject.get("error").getAsString();
            // c starts at 65535, which matches no case. need_friends_permission sets it to 0 and
            // you_need_more_friends sets it to 1; each is matched by hash and then confirmed with
            // equals, so any other code only hides the loader.
            char c = 65535;
            int i = errorCode.hashCode();
            if (i != -1289576556) {
                if (i == -1085027070 && errorCode.equals("need_friends_permission")) {
                    c = 0;
                }
            } else if (errorCode.equals("you_need_more_friends")) {
                c = 1;
            }

            switch (c) {
                case 0:
                    Toast.makeText(activity.getApplicationContext(), R.string.login_need_friends_permission, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // The followers message is shown with min_friends filled in; for example, a
                    // value of 100 appears in the text. The stored preferences are cleared
                    // afterwards.
                    errorCode = errorObject.get("min_friends").getAsString();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.login_you_need_more_followers, errorCode), Toast.LENGTH_LONG).show();
                    com.facebook.login.LoginManager.getInstance().logOut();
                    UserPrefs.clearPreferences();
                    break;
            }
        }
        AppLauncherActivity.toggleLoader(activity, false);
    }

    @Override
    public void failure(RetrofitError error) {
        // A transport or conversion failure shows a short retry toast, sends the RETROFIT_FAIL
        // event and hides the loader.
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Something went wrong! Try again.");
        FenrozaApp.sendEventWithLabel("INSTA_LOGIN", "RETROFIT_FAIL", "");
        AppLauncherActivity.toggleLoader(activity, false);
    }
}
