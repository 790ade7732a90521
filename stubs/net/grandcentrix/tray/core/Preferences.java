// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray.core;

/**
 * A versioned set of preferences over one storage. getStorage is public here because the app reaches the
 * storage of its profile preferences directly.
 */
public abstract class Preferences<T, S extends TrayStorage> {

    private final S storage;
    private final int version;

    public Preferences(S storage, int version) {
        this.storage = storage;
        this.version = version;
    }

    public S getStorage() {
        return storage;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(module " + storage.getModuleName() + ", type " + storage.getType()
                + ", version " + version + ")";
    }
}
