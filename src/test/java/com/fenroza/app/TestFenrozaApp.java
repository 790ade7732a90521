package com.fenroza.app;

import com.fenroza.app.application.FenrozaApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * FenrozaApp on a test device that has no Google Play services advertising-ID service, as a phone
 * without Play services: Facebook's SDK binds to that service for the ad id, and under Robolectric the
 * binding would answer with no binder, leaving each of its background tasks waiting for ever and, a
 * few tests on, the whole AsyncTask pool with them.
 */
public class TestFenrozaApp extends FenrozaApp {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
