// Stand-in for Google Analytics (play-services-analytics, not served by any registry here): makes
// trackers from the app's tracker configuration (an XML resource with ga_trackingId,
// ga_autoActivityTracking, ga_reportUncaughtExceptions), keeps a client id for this install, and
// stores the hits that trackers send (there is no analytics server here), logging each one under
// the tag "GAv4".
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoogleAnalytics {
    static final String TAG = "GAv4";
    private static final int MAX_STORED_HITS = 2000;
    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> localHits = new ArrayList<>();
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleAnalytics(app != null ? app : context);
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        Map<String, String> config = readConfig(configResId);
        Tracker tracker = newTracker(config.get("ga_trackingId"));
        if ("true".equals(config.get("ga_autoActivityTracking"))) {
            tracker.enableAutoActivityTracking(true);
        }
        if ("true".equals(config.get("ga_reportUncaughtExceptions"))) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), context));
        }
        return tracker;
    }

    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(this, trackingId, clientId());
        synchronized (trackers) {
            trackers.add(tracker);
        }
        return tracker;
    }

    /** Trackers with auto activity tracking on send a screen view for the activity. */
    public void reportActivityStart(Activity activity) {
        List<Tracker> current;
        synchronized (trackers) {
            current = new ArrayList<>(trackers);
        }
        for (Tracker tracker : current) {
            tracker.onActivityStarted(activity);
        }
    }

    public void reportActivityStop(Activity activity) {
        Log.v(TAG, "Activity stopped: " + activity.getClass().getCanonicalName());
    }

    private Map<String, String> readConfig(int resId) {
        Map<String, String> config = new HashMap<>();
        try {
            XmlResourceParser parser = context.getResources().getXml(resId);
            try {
                String name = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        name = parser.getAttributeValue(null, "name");
                    } else if (event == XmlPullParser.TEXT && name != null) {
                        config.put(name, parser.getText().trim());
                    } else if (event == XmlPullParser.END_TAG) {
                        name = null;
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "Tracker configuration " + resId + " not found", e);
        } catch (Exception e) {
            Log.w(TAG, "Error parsing tracker configuration " + resId, e);
        }
        return config;
    }

    private synchronized String clientId() {
        SharedPreferences prefs = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString();
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /**
     * The library sends hits on to the Google Analytics servers. This stub only logs each hit and
     * keeps at most 2000 of them in memory, dropping the oldest when the list is full, so no hit
     * leaves the device.
     */
    void dispatch(Map<String, String> hit) {
        Map<String, String> campaign = CampaignTrackingReceiver.takeCampaign(context);
        if (campaign != null) {
            hit.putAll(campaign);
        }
        synchronized (localHits) {
            if (localHits.size() >= MAX_STORED_HITS) {
                localHits.remove(0);
            }
            localHits.add(hit);
        }
        Log.i(TAG, "Hit: " + hit);
    }
}
