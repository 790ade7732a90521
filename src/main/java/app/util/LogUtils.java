package app.util;

import android.util.Log;

/**
 * Debug logging helper.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
