// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.Preferences;
import net.grandcentrix.tray.core.TrayStorage;
import net.grandcentrix.tray.provider.ContentProviderStorage;

/**
 * Preferences of one named module, kept in the Tray content provider.
 */
public class TrayPreferences extends Preferences<Object, ContentProviderStorage> {

    public TrayPreferences(Context context, String module, int version, TrayStorage.Type type) {
        super(new ContentProviderStorage(context, module, type), version);
    }

    public TrayPreferences(Context context, String module, int version) {
        this(context, module, version, TrayStorage.Type.USER);
    }
}
