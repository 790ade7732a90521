// Stand-in for Crashlytics' core kit (not served by any registry here): keeps the user and the
// custom keys, logs messages and caught exceptions to the device log with them, and reports an
// uncaught exception the same way before handing it on to the handler that was there before.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashlyticsCore extends Kit<Void> {
    public static final String TAG = "CrashlyticsCore";
    private static final int MAX_KEYS = 64;

    private final Map<String, String> attributes = new LinkedHashMap<>();
    private String userIdentifier;
    private String userName;

    public static CrashlyticsCore getInstance() {
        return Fabric.getKit(CrashlyticsCore.class);
    }

    @Override
    protected Void doInBackground() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e(TAG, "Crashlytics is handling uncaught exception " + describe() + " in thread " + thread.getName(), ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
        return null;
    }

    /**
     * The library keeps these messages and caught exceptions for the reports it sends to
     * Crashlytics, but this stub only writes them to the device log.
     */
    public void log(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }

    public void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        Log.w(TAG, "Logged exception " + describe(), throwable);
    }

    public synchronized void setUserIdentifier(String identifier) {
        this.userIdentifier = identifier;
    }

    public synchronized void setUserName(String name) {
        this.userName = name;
    }

    public synchronized void setString(String key, String value) {
        if (key == null) {
            throw new NullPointerException("Custom attribute key must not be null.");
        }
        if (attributes.size() >= MAX_KEYS && !attributes.containsKey(key)) {
            Log.d(TAG, "Exceeded maximum number of custom attributes (" + MAX_KEYS + ")");
            return;
        }
        // The library also cuts keys and values to 1024 characters, while this stub keeps them
        // whole.
        attributes.put(key.trim(), value == null ? "" : value.trim());
    }

    private synchronized String describe() {
        return "{user=" + userIdentifier + ", name=" + userName + ", keys=" + attributes + "}";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }

    @Override
    public String getVersion() {
        return "2.6.4";
    }
}
