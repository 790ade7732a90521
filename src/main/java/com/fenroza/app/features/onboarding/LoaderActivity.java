/*
 * Signs the user in with phone login through Account Kit. onCreate launches AccountKitActivity
 * with request code 99, asking for a token response with notifications by Facebook and voice
 * callback. onActivityResult fetches the current account through AccountKitLoginCallback only
 * after an error-free, uncancelled login with an access token. Every other outcome finishes the
 * activity. OTP registration, remote config, FCM registration, online status and opening the tabs
 * are instance methods, each also reachable through a static wrapper that takes the activity.
 * proceedToTabs ends the flow by routing onward and finishing.
 */
package com.fenroza.app.features.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.AdvancedUIManager;
import com.facebook.accountkit.ui.AdvancedUIManagerWrapper;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.NotificationChannel;
import com.facebook.accountkit.ui.ThemeUIManager;
import com.fenroza.app.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.AppConfigCallback;
import app.onboarding.listeners.LoaderIgnoringCallback;
import app.onboarding.listeners.AccountKitLoginCallback;
import app.onboarding.listeners.OtpVerificationCallback;
import app.session.UserPrefs;
import app.session.Prefs;
import app.api.ApiClient;

import java.util.LinkedHashSet;

public class LoaderActivity extends HomeActivity {

    /**
     * Returned by getRequestCode. The login request below uses 99 instead.
     */
    public int requestCode = 263;

    /**
     * These AppUtils lookups run when the activity object is constructed, before any lifecycle
     * callback.
     */
    public LoaderActivity() {
        AppUtils.getNetworkType();
        AppUtils.getWifiSsid();
    }

    public static void fetchRemoteConfig(LoaderActivity activity) {
        activity.requestRemoteConfig();
    }

    public static void sendFcmToken(LoaderActivity activity) {
        activity.registerFcmToken();
    }

    public static void openTabs(LoaderActivity activity) {
        activity.proceedToTabs();
    }

    public static void markOnline(LoaderActivity activity) {
        activity.setOnlineStatus();
    }

    public static int getRequestCode(LoaderActivity activity) {
        return activity.requestCode;
    }

    // No progress view of its own: the window's indeterminate progress stands for it.
    public void setLoading(boolean loading) {
        setProgressBarIndeterminateVisibility(loading);
    }

    public static void verifyOtp(LoaderActivity activity, String accessKey, String number) {
        activity.submitOtp(accessKey, number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.content_view);
        // ButterKnife.bind has to follow setContentView so the bound views already exist in the
        // hierarchy.
        ButterKnife.bind(this);

        final Intent intent = new Intent(this, AccountKitActivity.class);
        LoginType loginType = LoginType.PHONE;
        AccountKitActivity.ResponseType responseType = AccountKitActivity.ResponseType.TOKEN;
        // Only FACEBOOK and VOICE_CALLBACK are added, so both contains checks in the builder below
        // are true.
        LinkedHashSet notificationChannels = new LinkedHashSet<>(NotificationChannel.values().length);
        notificationChannels.add(NotificationChannel.FACEBOOK);
        notificationChannels.add(NotificationChannel.VOICE_CALLBACK);
        ThemeUIManager themeUIManager = new ThemeUIManager(-1);
        // The theme manager is wrapped in AdvancedUIManagerWrapper only if it also implements
        // AdvancedUIManager. Otherwise it is used as is.
        BaseUIManager uiManager = (Object) themeUIManager instanceof AdvancedUIManager
                ? new AdvancedUIManagerWrapper((AdvancedUIManager) (Object) themeUIManager, -1) : themeUIManager;
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType,
                        responseType).setUIManager(uiManager)
                        .setFacebookNotificationsEnabled(notificationChannels.contains(NotificationChannel.FACEBOOK))
                        .setVoiceCallbackNotificationsEnabled(notificationChannels.contains(NotificationChannel.VOICE_CALLBACK))
                        .build());
        // The login result comes back to onActivityResult with request code 99.
        startActivityForResult(intent, 99);
    }

    public final void requestRemoteConfig() {

        // AppConfigCallback receives the response and holds the activity.
        ApiClient.apiService.getCustomUserMessaging(new AppConfigCallback(LoaderActivity.this));

    }

    /**
     * Registers the FCM token when Play services are available
     */
    public final void registerFcmToken() {

        // Registration is skipped entirely unless Play services report SUCCESS. If no token is
        // stored, an empty string is sent.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(LoaderActivity.this) == ConnectionResult.SUCCESS) {
            String token = Prefs.preferences.getString("KEY_FCM_TOKEN", "");
            ApiClient.apiService.registerGcmDevice(token, "fcm", new LoaderIgnoringCallback(LoaderActivity.this));
        }
    }

    public final void setOnlineStatus() {
        // Skipped when the stored go-offline flag is true. Otherwise it writes Online now and
        // registers a server-side Offline write that runs when the connection drops.
        if (!UserPrefs.prefs.getBoolean("KEY_GO_OFFLINE", false)) {
            final DatabaseReference statusReference = FirebaseDatabase.getInstance().getReferenceFromUrl("https://chat-db.example/users/" + UserPrefs.getUserId() + "/status");
            statusReference.setValue("Online");
            statusReference.onDisconnect().setValue("Offline");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code for Account Kit login activity is 99
        if (requestCode == 99 && resultCode == RESULT_OK) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // Continues only with no error, no cancellation and a non-null access token. Otherwise
            // the activity finishes.
            if (loginResult.getError() == null && !loginResult.wasCancelled() && loginResult.getAccessToken() != null) {
                // The account is fetched asynchronously, and AccountKitLoginCallback carries the
                // flow on from its result.
                AccountKit.getCurrentAccount(new AccountKitLoginCallback(LoaderActivity.this));
            } else {
                finish();
            }
        } else {
            // Any other request code, or a result other than RESULT_OK, also finishes the
            // activity.
            finish();
        }
    }

    public final void proceedToTabs() {
        // Login completion runs before routing. finish removes this activity from the back stack,
        // and the transition call after it sets the animation.
        AppUtils.onLoginComplete();
        LoaderActivity.this.startActivity(LaunchRouter.getRedirectIntent(LoaderActivity.this));
        LoaderActivity.this.finish();
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    public final void submitOtp(String accessKey, String number) {

        AppUtils.trackEvent("Submit OTP");

        // The stored referral code, or an empty string, is put in referralCode before the
        // registration request.
        referralCode = Prefs.preferences.getString("KEY_REFERRAL_CODE", "");

        String android_id = Settings.Secure.getString(LoaderActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Registers the phone number. The callback keeps the access key and number for the
        // response.
        ApiClient.apiService.registerByAccountKit(number, new OtpVerificationCallback(LoaderActivity.this, accessKey, number));

    }
}
