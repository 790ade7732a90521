/*
 * Retrofit callback for the code check on the referral-code screen. A failed request shows a short
 * wrong-code toast, as does a rejected response that has no error entry or that carries any error
 * other than DEVICE_REGISTERED. DEVICE_REGISTERED shows a longer, centered message instead. Each
 * of these paths ends with setNextButtonState(false). On success it stores the login data and
 * cookies, starts the follow-up requests, marks the user logged in and navigates on. Last, it
 * sends an app-version update whose reply goes to PostOtpCallback, which does nothing with it.
 */
package app.login.callbacks;

import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiClient;
import app.dialog.AppUtils;
import app.session.AppPrefs;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.CollectReferralCodeActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpVerifyCallback implements Callback<JsonElement> {

    public final CollectReferralCodeActivity activity;

    public OtpVerifyCallback(final CollectReferralCodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void failure(final RetrofitError error) {

        Toast.makeText(this.activity, "Wrong Invite Code", Toast.LENGTH_SHORT).show();
        this.activity.setNextButtonState(false);
    }

    @Override
    public void success(final JsonElement jsonResponse, final Response response) {

        if (!ApiClient.isSuccessResponse(jsonResponse, response)) {

            final JsonObject jsonObject = jsonResponse.getAsJsonObject();
            // A failed response without an "error" entry is also treated as a wrong code
            if (jsonObject.has("error")) {

                // The cast expects a primitive, so an error value that is an object or array would
                // throw here.
                final String errorValue = ((JsonPrimitive) jsonObject.get("error")).getAsString();
                final String deviceRegisteredErrorKey = "DEVICE_REGISTERED";
                if (deviceRegisteredErrorKey.equals(errorValue)) {

                    // Centering goes through the toast's default view. If that view is unavailable
                    // the lookup throws, and the catch shows the same text through the app's
                    // long-toast helper and reports the exception to Crashlytics.
                    try {

                        Toast toast = Toast.makeText(this.activity, "This device is already registered with another number.", Toast.LENGTH_LONG);
                        final TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
                        if (textView != null) textView.setGravity(Gravity.CENTER);
                        toast.show();
                    } catch (final Exception e) {

                        FenrozaApp.showLongToast(this.activity, "This device is already registered with another number.");
                        Crashlytics.logException(e);
                    }
                    this.activity.setNextButtonState(false);
                    return;
                }
                Toast.makeText(this.activity, "Wrong Invite Code", Toast.LENGTH_SHORT).show();
                this.activity.setNextButtonState(false);
                return;
            }
            Toast.makeText(this.activity, "Wrong Invite Code", Toast.LENGTH_SHORT).show();
            this.activity.setNextButtonState(false);
            return;
        }

        AppUtils.logEvent("OTP_Success");
        final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        this.activity.setNextButtonState(false);
        AppUtils.processLoginResponse(jsonResponse);
        // Cookies are stored after clearSession, so the session reset cannot discard the cookies
        // from this response.
        AppPrefs.clearSession();
        ApiClient.storeCookies(response);
        this.activity.fetchReferralInfo();
        this.activity.registerFcmToken();
        AppPrefs.saveUserInfo(jsonResponse);
        AppUtils.processLoginResponseFor(jsonResponse, this.activity);
        AppPrefs.setLoggedIn(true);
        this.activity.navigateToNextScreen();
        this.activity.setOnlineStatus();

        // The version call is sent without waiting for its result and does not affect navigation,
        // which has already started above.
        ApiClient.apiService.setAndroidAppVersion(263, new PostOtpCallback(this));
    }
}
