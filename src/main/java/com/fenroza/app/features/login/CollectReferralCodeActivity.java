/*
 * Onboarding step that collects a community code and registers the user with it. start passes the
 * contact number and access token as extras. onCreate prefills the field with a stored referral
 * code, restricts typing to letters and digits, and routes the keyboard's Go action to the next
 * button. The next button switches itself to its loading state and sends the access token, the
 * cleaned code and the Android ID to the API with an OtpVerifyCallback holding this activity.
 * registerFcmToken, setOnlineStatus, navigateToNextScreen and fetchReferralInfo are public and are
 * not called inside this class.
 */
package com.fenroza.app.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.login.callbacks.ConfigLoadCallback;
import app.login.callbacks.LaunchRouter;
import app.login.callbacks.OtpVerifyCallback;
import app.login.callbacks.ReferralNoOpCallback;
import app.session.Prefs;
import app.session.UserPrefs;
import app.image.ShareHelper;
import util.text.StringUtils;

public class CollectReferralCodeActivity extends BaseActivity {

    // Views are assigned by CollectReferralCodeActivity_ViewBinding.
    public ImageView headerIcon;
    public TextView headerMessage;
    public ProgressBar onboardingProgress;
    public EditText referralEditText;
    public FrameLayout nextAction;
    public ImageView nextImage;
    public FenrozaLoaderView nextLoader;
    public TextView communityMessage;
    public TextView inviteMessageTv;
    public TextView inviteAction;

    // Reads device details; the results are not kept.
    public CollectReferralCodeActivity() {
        AppUtils.getOsInfo();
        AppUtils.getTelephonyInfo();
    }

    /**
     * The extra keys must match the ones read back. The contact number is read in onCreate, and
     * the access token only when next is tapped.
     */
    public static void start(Context context, String contactNumber, String accessToken) {
        Intent starter = new Intent(context, CollectReferralCodeActivity.class);
        starter.putExtra("ARG_CONTACT_NUMBER", contactNumber);
        starter.putExtra("ARG_ACCESS_TOKEN", accessToken);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_refferal_code);
        ButterKnife.bind(this);
        final String mobileNumber = getIntent().getStringExtra("ARG_CONTACT_NUMBER");
        headerIcon.setImageResource(R.drawable.onbarding_header_collect_refferal_code);
        headerMessage.setText("Enter Community Code");
        onboardingProgress.setVisibility(View.INVISIBLE);
        AlphanumericInputFilter alphanumericInputFilter = new AlphanumericInputFilter();
        InputFilter[] inputFilters = {alphanumericInputFilter};
        // A missing KEY_REFERRAL_CODE gives null, and setText(null) leaves the field empty.
        String referralCode = Prefs.preferences.getString("KEY_REFERRAL_CODE", null);
        referralEditText.setText(referralCode);
        referralEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        // setFilters replaces any existing filters, so the alphanumeric filter is the only one.
        // Because it is set after setText, the prefilled code is not filtered.
        referralEditText.setFilters(inputFilters);
        // Go triggers the same path as tapping next through performClick. Other actions return
        // false so the default handling still runs.
        referralEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_GO) {
                nextAction.performClick();
                handled = true;
            }

            return handled;
        });
        communityMessage.setText("This code will help us identify your community and\nadd you to it");
        inviteMessageTv.setText("If you don't have your community's code, request an invite from a member already on Orbit");
        nextAction.setOnClickListener(v -> {
            setNextButtonState(true);
            // Spaces can still arrive through the unfiltered prefill, so they are removed here.
            // For example, " ab 12 " becomes "ab12". Other characters are kept as they are.
            String communityCode = referralEditText.getText().toString().trim().replace(" ", "");
            String accessToken = getIntent().getStringExtra("ARG_ACCESS_TOKEN");
            final String DeviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The button stays in its loading state after this call. Nothing in this class calls
            // setNextButtonState(false).
            ApiClient.apiService.registerByAccountKit(accessToken, communityCode, DeviceId, new OtpVerifyCallback(this));
        });

        // Shares the app_invite_request_msg string through ShareHelper with fixed labels. No state
        // of this screen changes.
        inviteAction.setOnClickListener(v -> {

                    ShareHelper.shareToWhatsApp(CollectReferralCodeActivity.this, getApplicationContext().getResources().getString(R.string.app_invite_request_msg), "Requested Invite", "Requested Invite");
            
                }
        );
    }

    /**
     * Registers only when Google Play services report SUCCESS. The stored FCM token, or an empty
     * string if none is stored, is sent with type "fcm".
     */
    public final void registerFcmToken() {
        boolean googleServiceEnabled = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS)
            googleServiceEnabled = true;

        if (googleServiceEnabled) {
            String fcmToken = Prefs.preferences.getString("KEY_FCM_TOKEN", "");
            ApiClient.apiService.registerGcmDevice(fcmToken, "fcm", new ReferralNoOpCallback(this));
        }
    }

    /**
     * Unless KEY_GO_OFFLINE is true, this writes "Online" to the user's status node in Firebase
     * Realtime Database. It also registers an onDisconnect write of "Offline", which the server
     * applies when this client's connection drops.
     */
    public final void setOnlineStatus() {
        boolean goOffline = UserPrefs.prefs.getBoolean("KEY_GO_OFFLINE", false);
        if (!goOffline) {
            final DatabaseReference chatsNode = FirebaseDatabase.getInstance().getReferenceFromUrl(StringUtils
                    .newBuilder("https://realtime-db.example/users/")
                    .append(UserPrefs.getUserId()).append("/status").toString());
            chatsNode.setValue("Online");
            chatsNode.onDisconnect().setValue("Offline");
        }
    }

    /**
     * Onboarding is marked finished before the redirect target starts. overridePendingTransition
     * must follow startActivity and finish for the custom animations to apply.
     */
    public final void navigateToNextScreen() {
        AppUtils.onOnboardingFinished();
        startActivity(LaunchRouter.getRedirectIntent(this));
        finish();
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    public final void fetchReferralInfo() {
        ApiClient.apiService.getCustomUserMessaging(new ConfigLoadCallback(this));
    }

    /**
     * true greys the button, hides the arrow and shows the loader. false restores the pink
     * background, shows the arrow and removes the loader with GONE.
     */
    public final void setNextButtonState(boolean inProgress) {
        nextAction.setBackgroundResource(inProgress ? R.drawable.grey_circle_190 : R.drawable.pink_circle_190);
        nextImage.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        nextLoader.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Character.isLetterOrDigit also accepts non-ASCII letters and digits, so codes are not
     * limited to A-Z and 0-9.
     */
    class AlphanumericInputFilter implements InputFilter {
        public AlphanumericInputFilter() {}

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder filteredStringBuilder = new StringBuilder();

            // Only the inserted range [start, end) of source is examined. dest, the existing text,
            // is never checked.
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar))
                    filteredStringBuilder.append(currentChar);
            }

            // Check whether the filtered version of the new char sequence is different from the real
            // one. If this is the case, we return the filtered version, and the view handles the
            // remaining changes properly.

            boolean keptAll = (filteredStringBuilder.length() == end - start);

            // Example: pasting "AB-12" keeps 4 of 5 characters, so "AB12" replaces the insertion.
            // Typing "A" keeps 1 of 1 and returns null.
            return keptAll ? null : filteredStringBuilder.toString();
        }
    }
}
