package com.fenroza.app;

import com.fenroza.app.application.FenrozaApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import static org.robolectric.Shadows.shadowOf;

/**
 * FenrozaApp on a test device that has no Google Play services advertising-ID service, as a phone
 * without Play services: Facebook's SDK binds to that service for the ad id, and under Robolectric the
 * binding would answer with no binder, leaving each of its background tasks waiting for ever and, a
 * few tests on, the whole AsyncTask pool with them.
 * It also does the part of the host that Robolectric leaves out: Android creates the crash library's
 * init provider (declared in the manifest) before the application, and the provider installs the
 * handler that opens the crash screen.
 */
public class TestFenrozaApp extends FenrozaApp {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Each test's app is a new process: the crash handlers that the last one installed went with it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CustomActivityOnCrash.install(this);
        super.onCreate();
    }

    /** The answers to a test's last requests land while its app still runs, not on the next test's screens. */
    @Override
    public void onTerminate() {
        AppTestSupport.dropLeftovers();
        super.onTerminate();
    }

    /**
     * After opening the crash screen the crash library ends the app's process, which on this host is
     * the test run's: here the app's process goes on (robolectric.properties names this shadow).
     */
    @Implements(value = CustomActivityOnCrash.class, isInAndroidSdk = false)
    public static class KeepTheTestRun {
        @Implementation
        protected static void killCurrentProcess() {
        }
    }
}
