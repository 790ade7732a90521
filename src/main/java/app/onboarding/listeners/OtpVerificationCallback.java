/*
 * Handles the OTP verification reply on LoaderActivity. A rejected reply with the
 * DEVICE_REGISTERED error shows a message and closes the screen. Any other rejection, and any
 * network failure, passes the phone number and country code on to CollectReferralCodeActivity. An
 * accepted reply sets up the session in a fixed order and ends by reporting the app version
 * through IgnoringOtpCallback.
 */
package app.onboarding.listeners;

import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.CollectReferralCodeActivity;
import com.fenroza.app.features.onboarding.LoaderActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpVerificationCallback implements Callback {
    public final LoaderActivity activity;
    public final String phoneNumber;
    public final String countryCode;

    public OtpVerificationCallback(LoaderActivity owner, String phone, String country) {
        this.activity = owner;
        this.phoneNumber = phone;
        this.countryCode = country;
    }

    @Override // retrofit.Callback
    public void success(Object o, Response response) {
        JsonElement mauiResponse = (JsonElement) o;
        if (!ApiClient.isSuccessResponse(mauiResponse, response)) {
            JsonObject dataObj = mauiResponse.getAsJsonObject();
            // A failed response without an error key is handled like any other error.
            if (dataObj.has("error")) {
                // The cast requires the error value to be a JSON primitive. Only the exact text
                // DEVICE_REGISTERED takes this branch.
                if ("DEVICE_REGISTERED".equals(((JsonPrimitive) dataObj.get("error")).getAsString())) {
                    // Centring the text depends on the toast's default view. If reaching that view
                    // throws, a plain long toast is shown instead and the exception is sent to
                    // Crashlytics.
                    try {
                        Toast toast = Toast.makeText(this.activity, "This device is already registered with another number.", Toast.LENGTH_LONG);
                        TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
                        if (textView != null) {
                            textView.setGravity(Gravity.CENTER);
                        }
                        toast.show();
                    } catch (Exception e) {
                        FenrozaApp.showLongToast(this.activity, "This device is already registered with another number.");
                        Crashlytics.logException(e);
                    }
                    this.activity.finish();
                    return;
                }
                // Every error code other than DEVICE_REGISTERED goes on to the referral code
                // screen with the entered number.
                CollectReferralCodeActivity.start(this.activity, this.phoneNumber, this.countryCode);
                this.activity.finish();
                return;
            }
            CollectReferralCodeActivity.start(this.activity, this.phoneNumber, this.countryCode);
            this.activity.finish();
            return;
        }
        AppUtils.logEvent("OTP_Success");
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        this.activity.setLoading(false);
        AppUtils.trackUser(mauiResponse);
        UserPrefs.setDefaults();
        // Cookies from this reply are stored before the remote config, FCM token and app version
        // requests below are made.
        ApiClient.storeCookies(response);
        LoaderActivity.fetchRemoteConfig(this.activity);
        LoaderActivity.sendFcmToken(this.activity);
        // setDefaults has already run, so the login data is saved after the defaults are applied.
        UserPrefs.saveLoginData(mauiResponse);
        AppUtils.trackLogin(mauiResponse, this.activity);
        // The logged-in flag is set before the tabs are opened.
        UserPrefs.setLoggedIn(true);
        LoaderActivity.openTabs(this.activity);
        LoaderActivity.markOnline(this.activity);
        ApiClient.apiService.setAndroidAppVersion(LoaderActivity.getRequestCode(this.activity), new IgnoringOtpCallback(this));
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
        // A network failure follows the same path as a rejected reply.
        CollectReferralCodeActivity.start(this.activity, this.phoneNumber, this.countryCode);
        this.activity.finish();
    }
}
