// Stand-in for Google Analytics (play-services-analytics, not served by any registry here): a
// tracker merges its own parameters (tracking id, client id, screen name ...) into each hit and
// hands it to GoogleAnalytics, which keeps it in its local store and writes it to the device log.
// With auto activity tracking on, every activity reported to GoogleAnalytics.reportActivityStart
// is sent as a screen view.
package com.google.android.gms.analytics;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();
    private boolean autoActivityTracking;

    Tracker(GoogleAnalytics analytics, String trackingId, String clientId) {
        this.analytics = analytics;
        if (trackingId != null) {
            params.put("&tid", trackingId);
        }
        params.put("&cid", clientId);
        params.put("&v", "1");
    }

    public void set(String key, String value) {
        if (key == null) {
            throw new NullPointerException("Key should be non-null");
        }
        synchronized (params) {
            params.put(key, value);
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged;
        synchronized (params) {
            merged = new HashMap<>(params);
        }
        if (hit != null) {
            merged.putAll(hit);
        }
        if (!merged.containsKey("&t")) {
            merged.put("&t", "event");
        }
        analytics.dispatch(merged);
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    /** Called by GoogleAnalytics.reportActivityStart: a screen view named after the activity. */
    void onActivityStarted(Activity activity) {
        if (!autoActivityTracking) {
            return;
        }
        Map<String, String> screenView = new HitBuilders.ScreenViewBuilder().build();
        screenView.put("&cd", activity.getClass().getCanonicalName());
        send(screenView);
    }
}
