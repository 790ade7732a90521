/*
 * Handles the server's reply to the Facebook token exchange. On a success reply it stores the user
 * data, cookies and login state, and opens the main screen. It then fires the app-version call
 * and, when a referring post or user is known, the references call; both use callbacks that ignore
 * the reply. On an error reply it hides the loader and shows a toast for either of two known error
 * codes.
 */
package app.login.callbacks;

import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.api.ApiClient;
import app.session.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacebookTokenCallback implements Callback<com.google.gson.JsonElement> {
    public final AppLauncherActivity activity;

    public FacebookTokenCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppUtils.saveUserData(jsonResponse);
            UserPrefs.setDefaults();
            ApiClient.storeCookies(response);
            AppLauncherActivity.onSessionStarted(activity);
            UserPrefs.saveLoginData(jsonResponse);
            AppLauncherActivity.openMainScreenOf(activity);
            UserPrefs.setLoggedIn(true);
            AppLauncherActivity.setOnlineStatusOf(activity);
            AppUtils.initUserSession(activity);
            ApiClient.apiService.setAndroidAppVersion(AppLauncherActivity.getPageLimit(activity), new ReferralPostCallback(FacebookTokenCallback.this));
            String referredPostId = (String) UserPrefs.getUserInfoMap().get("referred_from_post");
            String referredByUserId = (String) UserPrefs.getUserInfoMap().get("referred_from_user");
            // Either id alone is enough to make the call; a missing id is sent as null.
            if ((referredPostId != null) || (referredByUserId != null)) {
                ApiClient.apiService.setReferences(referredPostId, referredByUserId, new ReferralUserCallback(FacebookTokenCallback.this));
            }
            return;
        }

        AppLauncherActivity.toggleLoader(activity, false);
        String errorCode;

        // An error body must be a JSON object. If it has no error key, the only visible effect is
        // the hidden loader.
        com.google.gson.JsonObject errorObject = jsonResponse.getAsJsonObject();
        if (errorObject.has("error")) {
            errorCode = errorObject.get("error").getAsString();
            // c stays 65535 for any unknown code, so the switch takes no case. It becomes 0 for
            // need_friends_permission and 1 for you_need_more_friends; each is matched by hash
            // first and then confirmed with equals.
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
                    return;
                case 1:
                    // min_friends is read as a string and formatted into the message; for example,
                    // 50 produces the need-more-friends text with 50 in it. This case also logs
                    // out of Facebook and clears the stored preferences.
                    errorCode = errorObject.get("min_friends").getAsString();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.login_you_need_more_friends, errorCode), Toast.LENGTH_LONG).show();
                    com.facebook.login.LoginManager.getInstance().logOut();
                    UserPrefs.clearPreferences();
                    break;
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

        // A transport or conversion failure hides the loader, shows the error and ends the Facebook session.
        AppLauncherActivity.toggleLoader(activity, false);
        Toast.makeText(activity.getApplicationContext(), "Something went wrong! Try again.", Toast.LENGTH_LONG).show();
        com.facebook.login.LoginManager.getInstance().logOut();
    }
}
