// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray.provider;

import android.content.Context;
import android.net.Uri;

/**
 * Talks to the Tray content provider through the app's ContentResolver.
 */
public class TrayProviderHelper {

    private final Context context;

    public TrayProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Deletes what the Uri names (a whole module when it has no key). False when the provider refused or is
     * missing.
     */
    public boolean remove(Uri uri) {
        try {
            context.getContentResolver().delete(uri, null, null);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
