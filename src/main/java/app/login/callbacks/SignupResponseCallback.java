/*
 * Retrofit callback for the phone signup request on the launcher screen. On an accepted response
 * it stores the login data and cookies, registers the push token, opens the main screen and marks
 * the user logged in. It then logs a Signup event with status true and sends the app version. If
 * the stored user info names a referring post or user, it also reports those references. A
 * rejected response or a failed request hides the loader, and only the rejected response logs
 * Signup with status false.
 */
package app.login.callbacks;

import app.api.ApiClient;
import app.dialog.AppUtils;
import app.session.AppPrefs;

import com.fenroza.app.features.login.AppLauncherActivity;

import com.google.gson.JsonElement;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignupResponseCallback implements Callback<JsonElement> {

    public final AppLauncherActivity activity;

    public SignupResponseCallback(final AppLauncherActivity activity) {

        this.activity = activity;
    }

    @Override
    public void failure(final RetrofitError error) {

        AppLauncherActivity.toggleLoader(this.activity, false);
    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            AppUtils.processLoginResponse(jsonResponse);
            // Cookies are stored after clearSession, so the reset cannot discard the cookies from
            // this response.
            AppPrefs.clearSession();
            ApiClient.storeCookies(response);

            AppLauncherActivity.registerFcmTokenOf(this.activity);
            AppPrefs.saveUserInfo(jsonResponse);
            AppLauncherActivity.openMainScreenOf(this.activity);
            AppPrefs.setLoggedIn(true);
            AppLauncherActivity.setOnlineStatusOf(this.activity);

            AppUtils.onSignupCompletedFor(this.activity);

            final HashMap<String, String> signupEventProps = new HashMap<>();
            signupEventProps.put("channel", "Phone");
            signupEventProps.put("status", "true");
            AppUtils.logEventWithProperties("Signup", signupEventProps);

            ApiClient.apiService.setAndroidAppVersion(AppLauncherActivity.getPageLimit(this.activity), new SilentResponseCallbackTwo(this));
            // Each value is cast to String, so a non-string entry would throw here; a missing
            // entry gives null. References are sent when at least one of the two is non-null.
            final String referredFromPost = (String) AppPrefs.getUserInfoMap().get("referred_from_post");
            final String referredFromUser = (String) AppPrefs.getUserInfoMap().get("referred_from_user");
            if (referredFromPost != null || referredFromUser != null) {

                ApiClient.apiService.setReferences(referredFromPost, referredFromUser, new SilentResponseCallbackThree(this));
            }
        } else {

            AppLauncherActivity.toggleLoader(this.activity, false);
            final HashMap<String, String> signupEventProps = new HashMap<>();
            signupEventProps.put("channel", "Phone");
            signupEventProps.put("status", "false");
            AppUtils.logEventWithProperties("Signup", signupEventProps);
        }
    }
}
