/*
 * Starts the process and holds shared services for the app. onCreate sets things up in a fixed
 * order: the preference holders, crash reporting, analytics, Firebase, fonts, the crash screen and
 * FCM token sync, and it registers the class for its own activity callbacks. Shake detection
 * starts on an activity resume and stops when the UI is hidden; shakeStarted carries that state
 * between onActivityResumed and onTrimMemory. The static helpers share one analytics tracker and
 * one Toast, so the send methods do nothing until getTracker has run. The chat socket is built
 * lazily from a stored token and cached on the instance.
 */
package com.fenroza.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.AppUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenroza.app.BuildConfig;
import com.fenroza.app.R;
import com.fenroza.app.features.crashactivity.CustomCrashActivity;
import com.fenroza.app.features.instameetuptrigger.ShakeDetectionService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Logger;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.ApiClient;
import app.api.model.extra.LifecycleEventSubscriber;
import app.messaging.MessageSender;
import app.push.FcmTokenService;
import app.session.Prefs;
import app.session.UserPrefs;
import app.shake.ShakeManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.TimingBuilder;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import org.greenrobot.eventbus.EventBus;

import io.fabric.sdk.android.Fabric;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class FenrozaApp extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "FenrozaApp";
    /**
     * Set once in onCreate and reused wherever the regular font is needed, so the asset is not
     * reloaded.
     */
    public static Typeface regularTypeface;
    public static Tracker tracker;
    public Socket chatSocket;
    /**
     * Guards against setting up shake detection again on every resume; it is cleared only when
     * onTrimMemory sees the UI hidden.
     */
    public boolean shakeStarted = false;

    /**
     * A null context is ignored, so callers may pass a context that is already gone without
     * checking.
     */
    public static void logFacebookEvent(Context context, String event) {
        if (context == null) {
            return;
        }
        AppEventsLogger.newLogger(context).logEvent(event);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // load before any of them are touched.
        MultiDex.install(this);
    }

    // Called on a detected shake: posts an event to the default event bus
    public void registerEventBus() {
        EventBus.getDefault().post(new LifecycleEventSubscriber());
    }

    public void setupShakeDetection() {
        // Runs only for a logged-in user with shake turned on; otherwise shakeStarted stays true
        // and nothing is retried until the UI is hidden. Without stored values, sensitivity
        // defaults to 0.5 and the count to 2.
        if (UserPrefs.isLoggedIn() && UserPrefs.isShakeEnabled()) {
            float shakeSensitivity = AppUtils.getInstance(this).getFloat("shake_sensitivity_in_app", 0.5f);
            int shakeCountThreshold = AppUtils.getInstance(this).getInt("shake_count_in_app", 2);
            ShakeManager.start(this, this::registerEventBus);
            // The settings go to ShakeManager.instance after start, with registerEventBus as the
            // callback for each detected shake.
            ShakeManager.instance.configure(shakeSensitivity, shakeCountThreshold);
        }
    }

    public final void stopShakeDetection() {
        ShakeManager.stop();
        ShakeManager.clear();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after start-up or after the UI was hidden sets up detection;
        // resumes of later activities skip it.
        if (!this.shakeStarted) {
            this.shakeStarted = true;
            setupShakeDetection();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static UserPrefs fields are assigned first because every following UserPrefs call in
        // onCreate reads or writes through preferences and editor.
        UserPrefs.context = getApplicationContext();
        UserPrefs.preferences = UserPrefs.prefs = UserPrefs.context.getSharedPreferences("UserData", UserPrefs.mode);
        UserPrefs.editor = UserPrefs.preferences.edit();
        if (UserPrefs.isLoggedIn()) {
            // The stored count defaults to 1, so the first counted launch of a logged-in user
            // stores 2, and each later launch adds one.
            Long sessionCount = UserPrefs.preferences.getLong("key_app_session_count", 1L);
            UserPrefs.editor.putLong("key_app_session_count", sessionCount + 1L);
            UserPrefs.editor.commit();
        }
        // Cleared on every process start, whatever was stored before.
        UserPrefs.editor.putBoolean("IS_NOTIFICATION_CLOSED", false).commit();

        Answers answers = new Answers();
        Beta beta = new Beta();
        // The condition is constant, so core is always a new CrashlyticsCore.
        CrashlyticsCore core = 0 == 0 ? new CrashlyticsCore() : null;
        Fabric.with(this, new Crashlytics(answers, beta, core));
        // The user id, name and community are attached after Fabric.with, so crash reports carry
        // the current account from the start of the session.
        CrashlyticsCore.getInstance().setUserIdentifier(UserPrefs.getUserId());
        CrashlyticsCore.getInstance().setUserName(UserPrefs.getUserName());
        CrashlyticsCore.getInstance().setString("community_id", UserPrefs.getCommunityId());
        // Creates the static tracker now so that sendEvent and the other static helpers have
        // somewhere to send.
        getTracker();
        Prefs.context = getApplicationContext();
        Prefs.preferences = Prefs.context.getSharedPreferences("AppData", Prefs.mode);
        Prefs.editor = Prefs.preferences.edit();
        // Minutes elapsed since the auto-start trigger was recorded
        Long minutesPassed = Long.valueOf((System.currentTimeMillis()
                - UserPrefs.preferences.getLong("AUTOSTART_TRIGGER_TIME", System.currentTimeMillis())) / 60000L);
        // 21600 minutes is 15 days. If no trigger time was stored, the default is now, giving 0
        // minutes and leaving the setting alone. Note that the time is read from UserPrefs but the
        // flag is reset in Prefs.
        if (minutesPassed > 21600L) {
            Prefs.editor.putBoolean("KEY_AUTO_START_SETTING_SET", false).commit();
        }

        FirebaseApp.initializeApp(this);
        // Firebase requires persistence to be enabled before the database instance is used for
        // anything else, so this stays right after initializeApp.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        FirebaseDatabase.getInstance().setLogLevel(Logger.Level.DEBUG);

        // Sets Lato Regular as the default font for views inflated through Calligraphy, via the
        // fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Lato-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));

        AppUtils.init(this);

        Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Semibold.ttf");
        regularTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");

        // Copy the current crash handler configuration, then override its settings
        CaocConfig currentConfig = CustomActivityOnCrash.getConfig();
        CaocConfig newConfig = new CaocConfig();
        newConfig.setBackgroundMode(currentConfig.getBackgroundMode());
        newConfig.setEnabled(currentConfig.isEnabled());
        newConfig.setShowErrorDetails(currentConfig.isShowErrorDetails());
        newConfig.setShowRestartButton(currentConfig.isShowRestartButton());
        newConfig.setLogErrorOnRestart(currentConfig.isLogErrorOnRestart());
        newConfig.setTrackActivities(currentConfig.isTrackActivities());
        newConfig.setMinTimeBetweenCrashesMs(currentConfig.getMinTimeBetweenCrashesMs());
        newConfig.setErrorDrawable(currentConfig.getErrorDrawable());
        newConfig.setErrorActivityClass(currentConfig.getErrorActivityClass());
        newConfig.setRestartActivityClass(currentConfig.getRestartActivityClass());
        // Every copied setting is overwritten below except the restart activity class, which keeps
        // the library's current value.
        newConfig.setBackgroundMode(CaocConfig.BACKGROUND_MODE_SILENT);
        newConfig.setEnabled(true);
        newConfig.setShowErrorDetails(true);
        newConfig.setShowRestartButton(true);
        newConfig.setLogErrorOnRestart(true);
        newConfig.setTrackActivities(true);
        newConfig.setMinTimeBetweenCrashesMs(2000);
        newConfig.setErrorDrawable(Integer.valueOf(R.drawable.owl_and_wall));
        newConfig.setErrorActivityClass(CustomCrashActivity.class);
        CustomActivityOnCrash.setConfig(newConfig);

        // Registering itself is what routes onActivityResumed to shake setup.
        registerActivityLifecycleCallbacks(this);

        // The token is handed to storeFcmToken only when it is non-empty and differs from
        // KEY_FCM_TOKEN in Prefs. Failed tasks are ignored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String token = task.getResult().getToken();

                if (token != null && !TextUtils.isEmpty(token)) {
                    String storedToken = Prefs.preferences.getString("KEY_FCM_TOKEN", "");
                    if (!storedToken.equals(token)) {
                        storeFcmToken(token);
                    }
                }
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI leaves the screen. Detection
        // stops and the flag resets, so the next resume starts detection again.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            this.shakeStarted = false;
            stopShakeDetection();
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker. The result is stored in
     * the static field the static send methods read.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker_prod);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }

    /**
     * Created on first request and reused afterwards. The method is not synchronized.
     */
    public Socket getChatSocket() {
        if (this.chatSocket == null) {
            this.chatSocket = createChatSocket();
        }
        return this.chatSocket;
    }

    /**
     * The keys are Measurement Protocol parameters for event category and action. The event is
     * dropped silently when the tracker does not exist yet.
     */
    public static void sendEvent(String category, String action) {
        if (tracker != null) {
            EventBuilder analyticsEvent = new EventBuilder();
            analyticsEvent.set("&ec", category);
            analyticsEvent.set("&ea", action);
            tracker.send(analyticsEvent.build());
        }
    }

    public static void sendEventWithLabel(String category, String action, String label) {
        if (tracker != null) {
            EventBuilder analyticsEvent = new EventBuilder();
            analyticsEvent.set("&ec", category);
            analyticsEvent.set("&ea", action);
            analyticsEvent.set("&el", label);
            tracker.send(analyticsEvent.build());
        }
    }

    /**
     * The label goes into &utv and the detected network type into &utl, next to the category and
     * the time in milliseconds.
     */
    public static void sendTimingEvent(Context context, String category, String label, Long timingInMillis) {
        if (tracker != null && context != null) {
            TimingBuilder timingHitBuilder = new TimingBuilder();
            timingHitBuilder.set("&utc", category);
            timingHitBuilder.set("&utt", Long.toString(timingInMillis.longValue()));
            timingHitBuilder.set("&utv", label);
            // Classify the active connection as WIFI, 2G, 3G, 4G or OTHER
            Context applicationContext = context.getApplicationContext();
            String networkType = "OTHER";
            if (applicationContext != null) {
                // "connectivity" and "phone" are the CONNECTIVITY_SERVICE and TELEPHONY_SERVICE
                // names. No connection, an unknown mobile subtype or a transport other than Wi-Fi
                // or mobile all leave OTHER.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = "WIFI";
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        switch (((TelephonyManager) applicationContext.getSystemService("phone")).getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = "4G";
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            timingHitBuilder.set("&utl", networkType);
            tracker.send(timingHitBuilder.build());
        }
    }

    /**
     * The single static Toast is reused, so a new message replaces the one on screen instead of
     * queuing. It is created from the application context so it does not hold an activity.
     */
    public static void showShortToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }

    public static void showLongToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(message);
        toast.show();
    }

    /**
     * Resource messages always use the short duration.
     */
    public static void showToastResource(Context context, @StringRes int resource) {
        showShortToastResource(context, resource);
    }

    public static void showShortToastResource(Context context, @StringRes int resource) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), resource, Toast.LENGTH_SHORT);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(resource);
        toast.show();
    }

    /**
     * Shared by every show method; the first call creates it and later calls only change its text
     * and duration.
     */
    public static Toast toast;
    public static Bus eventBus;

    static {
        // ThreadEnforcer.ANY lets Otto accept posts and registrations from any thread.
        eventBus = new Bus(ThreadEnforcer.ANY);
    }

    public void storeFcmToken(String token) {
        FcmTokenService.registerToken(this, token);
    }

    /**
     * start picks one message code and stop picks the other. The message is sent to
     * ShakeDetectionService through a MessageSender binding, and in-app detection is stopped
     * either way.
     */
    public void toggleShakeService(boolean start) {
        Message message = null;
        if (start) {
            message = Message.obtain(null, 553);
        } else {
            message = Message.obtain(null, 554);
        }
        bindService(new Intent(this, ShakeDetectionService.class), new MessageSender(this, message), Context.BIND_ADJUST_WITH_ACTIVITY);
        ShakeManager.stop();
        ShakeManager.clear();
    }

    /**
     * A missing token is reported to analytics and to ApiClient, but the connection is still
     * attempted with an empty token.
     */
    public Socket createChatSocket() {
        String token = UserPrefs.preferences.getString("KEY_SOCKETIO_TOKEN", "");
        if (token == null || token.isEmpty()) {
            sendEvent("CHAT_ISSUES", "INVALID_JWT_TOKEN");
            ApiClient.sendPair("CHAT_INVALID_JWT_TOKEN", "UserId : " + UserPrefs.getUserId());
        }
        try {
            IO.Options options = new IO.Options();
            options.path = "/chat/realtime";
            options.query = "token=" + token + "&user_id=" + UserPrefs.getUserId() + "&client_flavour=sample&client_version="
                    + BuildConfig.VERSION_CODE + "&client_type=android";
            // Websocket only with no transport upgrade, a fresh manager for each socket, and
            // reconnection that never gives up, waiting 200 ms at first and at most 1000 ms.
            options.forceNew = true;
            options.reconnection = true;
            options.transports = new String[]{"websocket"};
            options.upgrade = false;
            options.reconnectionAttempts = Integer.MAX_VALUE;
            options.reconnectionDelay = 200L;
            options.reconnectionDelayMax = 1000L;
            options.secure = true;
            // The URL can be overridden by the fenroza.chatSocketUrl system property. A malformed
            // URL surfaces as an unchecked RuntimeException.
            return IO.socket(System.getProperty("fenroza.chatSocketUrl", "http://chat.sample.example"), options);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Required by ActivityLifecycleCallbacks; only onActivityResumed does any work.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
