// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray;

import android.content.Context;

/**
 * The app-wide module, named after the package.
 */
public class AppPreferences extends TrayPreferences {

    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }
}
