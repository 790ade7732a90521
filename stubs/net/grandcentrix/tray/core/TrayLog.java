// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray.core;

import android.util.Log;

public final class TrayLog {

    private static final String TAG = "Tray";

    private TrayLog() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
