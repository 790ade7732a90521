/*
 * Screen that holds onboarding until location permission is granted and location services are on.
 * Each prompt method sets the title, message and button text together with ctaState. onClick reads
 * ctaState to choose what the single button does. Permission results are passed on to
 * LocationPermissionHelper, and @Subscribe handlers either hide the loader or move on when
 * location events arrive. The back button needs two presses within three seconds to leave.
 */
package com.fenroza.app.features.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import app.base.BaseActivity;
import app.api.model.LocationDisabledEvent;
import app.api.model.LocationRefreshEvent;
import app.location.permission.LocationPermissionHelper;
import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import com.squareup.otto.Subscribe;

public final class AskLocationAccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent with the app details settings screen in onClick (case 102). onActivityResult matches it
     * on return to ask for permission again.
     */
    private static final int REQUEST_CODE_GPS_SETTINGS = 100;

    // Views are assigned by AskLocationAccessActivity_ViewBinding.
    public TextView tvCtaActionMessage;

    public LinearLayout lytCtaContainer;

    public TextView tvMessage;

    public TextView tvTitle;

    public FenrozaLoaderView fenrozaLoader;

    // 101: grant permission, 102: open app settings, 103: turn on GPS
    public int ctaState;
    /**
     * Set by the first back press and cleared by a Runnable posted for three seconds later.
     */
    public boolean backPressedOnce;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, AskLocationAccessActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_location_access);
        ButterKnife.bind(this);
        // Without fine location permission, the grant prompt is set up (ctaState 101) before the
        // system request. With permission, the location services state picks the prompt.
        if (!AppUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showGrantPermissionPrompt();
            LocationPermissionHelper.requestLocationAccess(this);
        } else {
            refreshLocationState();
        }
        // Only the button container is clickable. What a click does depends on ctaState at click
        // time, not at setup.
        lytCtaContainer.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets this activity, the request code and the grant results, and decides the
        // follow-up.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Puts the screen back to the grant prompt (ctaState 101) and removes the loader.
     */
    public void onPermissionDenied() {
        showGrantPermissionPrompt();
        setLoaderVisible(false);
    }

    /**
     * With location services on, this shows the loader and checks permission, and sets no prompt,
     * so ctaState keeps its previous value. With services off, it shows the GPS prompt (ctaState
     * 103) and hides the loader, but still calls checkLocationPermission(true).
     */
    public void refreshLocationState() {
        AppUtils.trackEvent("Grant_Permission on Set Location");
        if (AppUtils.isLocationEnabled(this)) {
            setLoaderVisible(true);
            checkLocationPermission(true);
            // A missing is_onboarded key reads as false, so users without the flag navigate
            // straight away. Onboarded users stay on this screen from this path.
            if (!UserPrefs.prefs.getBoolean("is_onboarded", false))
                navigateToNextScreen();

        } else {
            showGpsOffPrompt();
            setLoaderVisible(false);
            checkLocationPermission(true);
        }
    }

    /**
     * Same title and message as the grant prompt, but the button opens this app's settings page
     * (ctaState 102). The community name in the message falls back to "members" when none is
     * stored.
     */
    public void showPermissionDeniedPermanently() {
        String communityPeople = UserPrefs.prefs.getString("KEY_COMMUNITY_PEOPLE_NAME", "members");
        tvTitle.setText("Location Permission Required");
        String locationMessage = getResources().getString(R.string.onboard_description_location_text_one, communityPeople);
        tvMessage.setText(locationMessage);
        tvCtaActionMessage.setText("GO TO SETTINGS");
        ctaState = 102;
    }

    public final void showGrantPermissionPrompt() {
        String communityPeople = UserPrefs.prefs.getString("KEY_COMMUNITY_PEOPLE_NAME", "members");
        tvTitle.setText("Location Permission Required");
        String locationMessage = getResources().getString(R.string.onboard_description_location_text_one, communityPeople);
        tvMessage.setText(locationMessage);
        tvCtaActionMessage.setText("GRANT PERMISSION");
        ctaState = 101;
    }

    /**
     * The message here uses a fixed string resource with no community name.
     */
    public final void showGpsOffPrompt() {
        String onboardDescriptionLocationTextTwo = getResources().getString(R.string.onboard_description_location_text_two);
        tvTitle.setText("GPS turned off");
        tvMessage.setText(onboardDescriptionLocationTextTwo);
        tvCtaActionMessage.setText("TURN ON GPS");
        ctaState = 103;
    }

    /**
     * Only the flag decides the final visibility: true shows the loader, and false removes it from
     * layout with GONE.
     */
    public final void setLoaderVisible(boolean fetchingLocation) {
        fenrozaLoader.setVisibility(View.VISIBLE);
        if (fetchingLocation) {
            fenrozaLoader.setVisibility(View.VISIBLE);
        } else {
            fenrozaLoader.setVisibility(View.GONE);
        }
    }

    /**
     * The prompt texts and ctaState stay as they were. Only the loader is hidden.
     */
    @Subscribe
    public void locationAccessDenied(@NonNull final LocationDisabledEvent event) {
        setLoaderVisible(false);
    }

    /**
     * Moves on whenever a LocationRefreshEvent arrives, whatever ctaState is.
     */
    @Subscribe
    public void locationAccessGranted(@NonNull final LocationRefreshEvent event) {
        navigateToNextScreen();
    }

    /**
     * setFlags replaces any flags LaunchRouter put on the intent instead of adding to them. This
     * activity is not finished here.
     */
    public final void navigateToNextScreen() {
        Intent nextScreenIntent = LaunchRouter.getNextScreenIntent(this, true);
        nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(nextScreenIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the app settings screen (code 100) is handled, by requesting
        // permission again. Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_GPS_SETTINGS:
                LocationPermissionHelper.requestLocationAccess(this);
                break;
            default:
                break;
        }
    }

    // A second back press within three seconds leaves the app.
    @Override
    public void onBackPressed() {
        final Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
        if (backPressedOnce) {
            toast.cancel();
            // moveTaskToBack(true) sends the whole task to the background, and then finish()
            // closes this activity.
            moveTaskToBack(true);
            finish();
            return;
        }
        backPressedOnce = true;
        toast.show();
        // Handler() binds to the main looper here, so the reset runs on the UI thread 3000 ms
        // later. For example, presses at 0 s and 2 s exit. Presses at 0 s and 4 s show the toast
        // twice.
        new Handler().postDelayed(() -> backPressedOnce = false, 3000L);
    }

    @Override
    public void onClick(View view) {
        // Example: with permission granted and location on, onCreate sets no prompt, so ctaState
        // stays 0 and a click takes the default branch.
        switch (ctaState) {
            case 101:
                LocationPermissionHelper.requestLocationAccess(this);
                break;
            case 102:
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the settings intent open this
                // app's details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_GPS_SETTINGS);
                break;
            case 103:
                // Location state is read again at click time. If it is still off, the loader shows
                // and permission is rechecked. If it is on, the screen moves on at once.
                if (!AppUtils.isLocationEnabled(AskLocationAccessActivity.this)) {
                    setLoaderVisible(true);
                    checkLocationPermission(true);
                } else {
                    navigateToNextScreen();
                }
                break;
            default:
                checkLocationPermission(true);
                setLoaderVisible(true);
                navigateToNextScreen();
                break;
        }
    }
}
