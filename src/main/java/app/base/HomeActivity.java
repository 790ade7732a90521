/*
 * Base activity that tracks device location, the user's online status in a Firebase chat database,
 * deep-link launches, and a header that slides away and back with scrolling. Location starts at
 * checkLocationPermission, goes either to startLocationUpdates (GoogleApiClient plus a settings
 * check) or to useLastKnownLocation, and results end in saveLocation, which writes UserPrefs,
 * posts a LocatedMessage and uploads to the API. locationRequestPending, while set, blocks both
 * starting and removing updates until disableLocation clears it. Presence is written Online in
 * onCreate and onResume, and a delayed runnable is posted on pause. Scroll callbacks move
 * headerView between 0 and -headerHeight.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.api.ApiClient;
import app.api.model.LocatedMessage;
import app.api.model.LocationDisabledEvent;
import app.api.model.LocationRefreshEvent;
import app.api.model.extra.LifecycleEventSubscriber;
import app.login.callbacks.LaunchRouter;
import app.session.Prefs;
import app.session.UserPrefs;
import com.fenroza.app.custom.observablescrollview.ScrollCallbacks;
import com.fenroza.app.custom.observablescrollview.ScrollDirection;
import com.fenroza.app.custom.observablescrollview.Scrollable;
import app.dialog.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity
        extends AppCompatActivity
        implements ScrollCallbacks {
    /**
     * Values for accuracyPriority: HIGH makes saveLocation report high accuracy, and
     * LOW_POWER_ACCURACY selects balanced power and skips the settings resolution dialog.
     */
    public static String PRIORITY_HIGH = "HIGH";
    public static String PRIORITY_MEDIUM = "MEDIUM";
    public static String PRIORITY_LOW_POWER = "LOW_POWER_ACCURACY";
    /**
     * Static, so it holds the last pause or resume of any instance of this class or a subclass.
     */
    public static boolean isResumed;
    public Double latitude;
    public Double longitude;
    public String referralCode;
    public boolean hasDeepLink = false;
    public View headerView;
    public Scrollable scrollView;
    /**
     * Scroll position at which the current drag started moving the header; onScrollChanged
     * subtracts it from scrollY.
     */
    public int scrollOffset = 0;
    public int headerHeight;
    /**
     * While true, startLocationUpdates returns early and removeLocationListener does nothing;
     * disableLocation resets it to false.
     */
    public boolean locationRequestPending;
    public GoogleApiClient locationClient;
    public LocationRequest locationRequest;
    public float accuracy;
    public String accuracyPriority = PRIORITY_MEDIUM;
    /**
     * Once saveLocation sets this to true, nothing in this class sets it back to false.
     */
    public boolean highAccuracy = false;
    public boolean launchedFromNotification;
    public DatabaseReference statusRef;
    public DatabaseReference connectedRef;
    public ValueEventListener connectedListener;
    public boolean keyboardVisible;
    /**
     * Created in a field initializer, so the callback exists before onCreate and is the same
     * object for the whole life of the activity.
     */
    public LocationCallback locationListener = new LocationUpdateListener(this);

    /**
     * These static helpers give other classes in the package access to private-style state; each
     * setter returns the value it stored.
     */
    public static Double setLatitude(HomeActivity activity, Double latitude) {
        activity.latitude = latitude;
        return latitude;
    }

    public static Double setLongitude(HomeActivity activity, Double longitude) {
        activity.longitude = longitude;
        return longitude;
    }

    public static void notifyLocationDisabled(HomeActivity activity) {
        activity.disableLocation();
    }

    public static void stopLocationUpdates(HomeActivity activity) {
        activity.removeLocationListener();
    }

    public static GoogleApiClient getLocationClient(HomeActivity activity) {
        return activity.locationClient;
    }

    public static LocationRequest getLocationRequest(HomeActivity activity) {
        return activity.locationRequest;
    }

    public static LocationCallback getLocationListener(HomeActivity activity) {
        return activity.locationListener;
    }

    public static DatabaseReference getStatusRef(HomeActivity activity) {
        return activity.statusRef;
    }

    public static void persistLocation(HomeActivity activity) {
        activity.saveLocation();
    }

    public static int setHeaderHeight(HomeActivity activity, int headerHeight) {
        activity.headerHeight = headerHeight;
        return headerHeight;
    }

    /**
     * The view is passed through, but getScreenHeight does not use it.
     */
    public static int measureScreenHeight(HomeActivity activity, View view) {
        return activity.getScreenHeight(view);
    }

    public static float setAccuracy(HomeActivity activity, float accuracy) {
        activity.accuracy = accuracy;
        return accuracy;
    }

    public static boolean setLocationRequestPending(HomeActivity activity, boolean locationRequestPending) {
        activity.locationRequestPending = locationRequestPending;
        return locationRequestPending;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void goBack() {
        onBackPressed();
    }

    public void requestLaunchData() {
        ApiClient.apiService.checkAuthentication(263, new AppVersionCallback(this));
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void requestUserState() {
        ApiClient.apiService.getUserCurrentLiveMeetup(new UserIdCallback(this));
    }

    public void refreshHeader() {
        // Does nothing when no fragment is attached at R.id.header.
        if (getFragmentManager().findFragmentById(R.id.header) != null) {
            ((HeaderFragment) getFragmentManager().findFragmentById(R.id.header)).showCreatePost();
        }
    }

    /**
     * Unregisters the location listener, then disconnects the client. Nothing happens if there is
     * no client, its isConnected() check is false, or locationRequestPending is set. Both onStop and
     * onDestroy call this, so it can run twice.
     */
    public final void removeLocationListener() {
        if (locationClient != null && locationClient.isConnected() && !locationRequestPending) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            LocationCallback locationListener = this.locationListener;
            String simpleName = LocationCallback.class.getSimpleName();
            // Only the listener check depends on state; simpleName comes from a class literal.
            Preconditions.checkNotNull(locationListener, "Listener must not be null");
            Preconditions.checkNotNull(simpleName, "Listener type must not be null");
            Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty");
            fusedLocationClient.removeLocationUpdates(locationListener);
            // Once disconnected, isConnected() is false, so the second call from onStop then
            // onDestroy does nothing.
            this.locationClient.disconnect();
        }
    }

    /**
     * Requires latitude and longitude to be non-null, since floatValue unboxes them. Preferences
     * store floats, while the API receives the full Double.toString text.
     */
    public final void saveLocation() {
        UserPrefs.editor.putFloat("latitude", latitude.floatValue());
        UserPrefs.editor.putFloat("longitude", longitude.floatValue());
        UserPrefs.editor.putFloat("KEY_LOCATION_ACCURACY", accuracy);
        UserPrefs.editor.commit();
        FenrozaApp.eventBus.post(new LocatedMessage(new LatLng(latitude, longitude), accuracy));
        // The flag is sticky, so one HIGH-priority save makes every later upload report high
        // accuracy.
        if (accuracyPriority.equals(PRIORITY_HIGH)) {
            highAccuracy = true;
        }
        ApiClient.apiService.updateLastLocation(latitude.toString(), longitude.toString(), highAccuracy, new LocationSaveCallback(this));
    }

    public final void disableLocation() {
        // Clearing the flag lets the next startLocationUpdates call run.
        locationRequestPending = false;
        FenrozaApp.eventBus.post(new LocationDisabledEvent());
    }

    public void onSettingsReturned() {
    }

    /**
     * Synchronized so overlapping calls build clients one at a time. Returns immediately while
     * locationRequestPending is set.
     */
    public final synchronized void startLocationUpdates() {
        if (locationRequestPending) {
            return;
        }
        // Asks for a single high-accuracy fix, downgraded to balanced power when accuracyPriority
        // is LOW_POWER_ACCURACY.
        locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1);
        if (accuracyPriority.equals(PRIORITY_LOW_POWER)) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        // A previous client is detached first. Because the pending guard above has passed,
        // removeLocationListener acts whenever that client is connected; disconnect then runs
        // either way.
        if (locationClient != null) {
            removeLocationListener();
            locationClient.disconnect();
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getApplicationContext());
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(new LocationConnectionListener(this));
        locationClient = builder.build();
        locationClient.connect();
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        if (locationRequest != null) {
            arrayList.add(locationRequest);
        }
        // The settings check is built from the same request, so it matches the chosen priority.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(settingsRequest).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                // Request code 2 routes the resolution result to onActivityResult. Low-power mode
                // never prompts the user to change settings.
                if ((exception instanceof ResolvableApiException) && !accuracyPriority.equals(PRIORITY_LOW_POWER)) {
                    try {
                        ((ResolvableApiException) exception).startResolutionForResult(HomeActivity.this, 2);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            }
        });
        // After the settings check the field is replaced with a fresh high-accuracy single-update
        // request regardless of accuracyPriority, so getLocationRequest returns this one from then
        // on.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);
    }

    public final void useLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asks for a fine-accuracy provider that carries no monetary cost.
        Criteria criteria = new Criteria();
        // Passing false to getBestProvider allows a provider that is currently disabled.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
        // With no cached fix, location is treated as disabled. The accuracy field is not updated
        // here, so saveLocation sends the previous accuracy value.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            saveLocation();
        } else {
            disableLocation();
        }
    }

    /**
     * Returns true only when permission is held and location is enabled. Without permission it
     * does nothing and returns false. With location off and requestUpdates true, it starts updates
     * if Play services is available, or otherwise opens the system location settings with code
     * 1234; in both cases it returns false.
     */
    public boolean checkLocationPermission(boolean requestUpdates) {
        boolean hasPermission = AppUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        boolean locationEnabled = AppUtils.isLocationEnabled(this);
        if (!hasPermission) {
            return false;
        }
        boolean started = true;
        if (locationEnabled) {
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                startLocationUpdates();
            } else {
                useLastKnownLocation();
            }
        } else {
            if (requestUpdates) {
                if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
                    started = false;
                }
                if (started) {
                    startLocationUpdates();
                } else {
                    startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1234);
                }
            }
            started = false;
        }
        return started;
    }

    public void onHeaderOffset(float offset) {
    }

    public void setHeaderVisible(boolean visible) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 2 is the location-settings resolution; OK restarts updates after posting a
            // refresh, cancel disables location, and other codes are ignored.
            case 2:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        FenrozaApp.eventBus.post(new LocationRefreshEvent());
                        startLocationUpdates();
                        return;
                    case Activity.RESULT_CANCELED:
                        disableLocation();
                        return;
                    default:
                        return;
                }
            // Code 3 is a hook that subclasses override through onSettingsReturned.
            case 3:
                onSettingsReturned();
                return;
            // Code 1234 returns from the system settings screen; in this branch only the last
            // known fix is used, with no new update request.
            case 1234:
                if (AppUtils.isLocationEnabled(this)) {
                    useLastKnownLocation();
                    return;
                } else {
                    disableLocation();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After normal back handling, a deep-linked screen also starts the home intent with no
        // animation, so the user lands on home rather than leaving the app.
        if (hasDeepLink) {
            startActivity(LaunchRouter.buildHomeIntent(this));
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the app's own bus here and unregistered in onDestroy, separate from the
        // default EventBus registration in onStart and onStop.
        FenrozaApp.eventBus.register(this);

        AppUtils.setupActivity(this);
        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        String appLinkType = appLinkIntent.getType();
        Bundle bundle = appLinkIntent.getExtras();
        Uri appLinkData = getIntent().getData();
        // A notification extra takes precedence over a data URI, which takes precedence over a
        // SEND intent with a type. All three set hasDeepLink.
        if (bundle != null && bundle.get("launched_from_notification") != null) {
            launchedFromNotification = bundle.getBoolean("launched_from_notification");
            String eventName = getClass().getName();
            if (bundle.get("KEY_NOTIF_EVENT_NAME") != null) {
                eventName = bundle.getString("KEY_NOTIF_EVENT_NAME");
                // For example, "CHAT" becomes "CHAT_CLICK", an empty name stays empty, and without
                // the key the class name is logged.
                if (eventName.length() > 0) {
                    eventName = eventName + "_CLICK";
                }
            }
            String eventLabel = "";
            if (bundle.get("KEY_NOTIF_EVENT_LABEL") != null) {
                eventLabel = bundle.getString("KEY_NOTIF_EVENT_LABEL");
            }
            // If the extra is present but false, hasDeepLink is still set, and the analytics event
            // and launch request are skipped.
            if (launchedFromNotification) {
                FenrozaApp.sendEventWithLabel("PUSH_NOTIF", eventName, eventLabel);
                UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
                UserPrefs.editor.commit();
                requestLaunchData();
            }
            hasDeepLink = true;
        } else if (appLinkData != null) {
            requestLaunchData();
            hasDeepLink = true;
        } else if ("android.intent.action.SEND".equals(appLinkAction) && appLinkType != null) {
            requestLaunchData();
            hasDeepLink = true;
        }

        if (hasDeepLink) {
            requestUserState();
        }

        // The stored code is kept unless the link carries a non-empty "invite" parameter, e.g.
        // ?invite=abc makes referralCode "abc", which is saved and logged.
        referralCode = Prefs.preferences.getString("KEY_REFERRAL_CODE", "");
        if (appLinkData != null) {
            String inviteCode = appLinkData.getQueryParameter("invite");
            if (inviteCode != null && !inviteCode.equals("")) {
                referralCode = inviteCode;
                Prefs.editor.putString("KEY_REFERRAL_CODE", referralCode);
                Prefs.editor.commit();

                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("KEY_REFERRAL_CODE", referralCode);
                AppUtils.logEvent("Referral_Code_Base_Activity", attributes);
            }
        }

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ////Code for keeping track of user's online status on chat: Start
        if (statusRef == null) {
            // A user id of "0" or KEY_GO_OFFLINE set leaves statusRef null, so onResume and
            // setStatusOffline skip their writes. The onDisconnect handler is registered before
            // "Online" is written, so the server marks the user Offline if the connection drops.
            if (!UserPrefs.getUserId().equals("0") &&
                    !UserPrefs.preferences.getBoolean("KEY_GO_OFFLINE", false)) {
                statusRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://chat-db.example/users/" + UserPrefs.getUserId() + "/status");
                statusRef.onDisconnect().setValue("Offline");
                statusRef.setValue("Online");
            }
        }

        // The connection listener is removed in onDestroy using the same connectedRef and
        // connectedListener.
        if (connectedRef == null) {
            connectedRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://chat-db.example/.info/connected");
            connectedListener = new OnlineStatusListener(this);
            connectedRef.addValueEventListener(connectedListener);
        }
        ////Code for keeping track of user's online status on chat: End
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FenrozaApp.eventBus.unregister(this);
        // onCreate always assigns connectedRef, so this relies on onCreate having run.
        connectedRef.removeEventListener(connectedListener);
        removeLocationListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed is cleared before OfflineStatusRunnable is posted with a 1000 ms delay.
        isResumed = false;
        (new Handler()).postDelayed(new OfflineStatusRunnable(this), 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A failed write is reported to Crashlytics instead of being thrown from onResume.
        if (statusRef != null) {
            try {
                statusRef.setValue("Online");
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
        analytics.reportActivityStart(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop whenever the activity is no longer visible.
        removeLocationListener();
        com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
        analytics.reportActivityStop(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void setStatusOffline() {
        if (statusRef != null) {
            statusRef.setValue("Offline");
        }
    }

    public void hideHeader() {
        setHeaderVisible(false);
        // Skips the animation when the header is already fully hidden. Unlike showHeader, this
        // uses headerView without a null check, so setupScrollView must have run.
        if (headerView.getTranslationY() != (float) (-headerHeight)) {
            headerView.animate().cancel();
            headerView.animate().translationY((float) (-headerHeight)).setDuration(200).start();
        }
    }

    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void shakeEvent(LifecycleEventSubscriber eventSubscriber) {
        // The event is only tracked when this instance is a TabScreenActivity.
        if (this instanceof TabScreenActivity) {
            AppUtils.trackEvent("User Shook Phone");
        }
    }

    public void scrollToTop() {
        showHeader();
        if (scrollView != null && (scrollView instanceof AbsListView)) {
            // When more than 5 rows down, the list jumps to row 5 first so the smooth scroll
            // covers at most 5 rows; e.g. first visible row 40 jumps to 5, then glides to 0.
            if (((AbsListView) scrollView).getFirstVisiblePosition() > 5) {
                ((AbsListView) scrollView).setSelection(5);
            }
            ((AbsListView) scrollView).smoothScrollToPosition(0);
        }
        if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).smoothScrollToPosition(0);
        }
    }

    /**
     * Works depth-first: each child subtree is cleared before its parent's removeAllViews, and
     * every background drawable loses its callback.
     */
    public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            int i = 0;
            while (i < ((ViewGroup) view).getChildCount()) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
                i++;
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void setupBackButton() {
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new HomeNavigationListener(this));
        }
    }

    public void showHeader() {
        setHeaderVisible(true);
        if (headerView != null && headerView.getTranslationY() != 0.0f) {
            headerView.animate().cancel();
            headerView.animate().translationY(0.0f).setDuration(200).start();
        }
    }

    public void setupScrollView(Scrollable scrollView, View headerView, final View viewToMeasure) {
        scrollOffset = 0;
        this.scrollView = scrollView;
        this.headerView = headerView;
        // Posting defers the work until viewToMeasure has been laid out.
        viewToMeasure.post(new HeightUpdateRunnable(this, viewToMeasure));
        this.scrollView.setScrollViewCallbacks(this);
    }

    public void waitForLayout(View view, ResultCallback callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, view, callback));
    }

    public final int getScreenHeight(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    // Moves the header along with the scroll while the user drags.
    @Override
    public void onScrollChanged(int scrollY, boolean isFirstScroll, boolean dragging) {
        if (dragging) {
            if (isFirstScroll) {
                // At the start of a drag the offset is reset only if the header is not fully
                // hidden; otherwise the earlier offset (0 after a direction change) stays.
                float currentHeaderTranslationY = headerView.getTranslationY();
                if (-headerHeight < currentHeaderTranslationY) {
                    scrollOffset = scrollY;
                }
            }
            // Example with headerHeight 100 and a drag starting at scrollY 300: scrollY 340 gives
            // -40, 450 clamps to -100, and 250 gives 50, which clamps to 0.
            float headerTranslationY = AppUtils.clamp(-(scrollY - scrollOffset), (float) (-headerHeight), 0.0f);
            headerView.animate().cancel();
            headerView.setTranslationY(headerTranslationY);
            onHeaderOffset(headerTranslationY);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onDirectionChanged(ScrollDirection scrollDirection) {
        // Each direction change restarts the drag offset. Scrolling up hides the header only once
        // scrolled past its height; e.g. with headerHeight 100 and scrollY 60 it stays shown.
        scrollOffset = 0;
        if (scrollDirection == ScrollDirection.DOWN) {
            showHeader();
        } else if (scrollDirection == ScrollDirection.UP) {
            if (headerHeight <= scrollView.getCurrentScrollY()) {
                hideHeader();
            } else {
                showHeader();
            }
        }
    }

    public void setupSearchButton(Context context, boolean showIcon) {
        ImageView search = (ImageView) findViewById(R.id.header_search);
        if (search != null) {
            search.setVisibility(View.VISIBLE);
            // SearchClickListener receives showIcon and context; showIcon also switches the icon
            // to the red drawable.
            search.setOnClickListener(new SearchClickListener(this, showIcon, context));
            if (showIcon) {
                search.setImageResource(R.drawable.search_icon_red);
            }
        }
    }

    /**
     * Passed through waitForLayout to KeyboardVisibilityListener; onResult receives whether the
     * keyboard is visible.
     */
    public interface ResultCallback {
        void onResult(boolean keyboardVisible);
    }
}
