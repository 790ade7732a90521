// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray.provider;

import android.content.Context;

import net.grandcentrix.tray.core.TrayStorage;

/**
 * A module kept in the Tray content provider.
 */
public class ContentProviderStorage extends TrayStorage {

    private final Context context;

    public ContentProviderStorage(Context context, String module, Type type) {
        super(module, type);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Removes every entry of this module.
     */
    public boolean clear() {
        TrayUri.Builder builder = new TrayUri(context).builder();
        builder.setModule(getModuleName());
        builder.setType(getType());
        return new TrayProviderHelper(context).remove(builder.build());
    }
}
