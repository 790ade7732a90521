// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray.core;

/**
 * A module of preferences: its name and whether it is backed up with the user's data or kept on the device.
 */
public abstract class TrayStorage {

    public enum Type {
        UNDEFINED, USER, DEVICE
    }

    private final String moduleName;
    private final Type type;

    public TrayStorage(String moduleName, Type type) {
        this.moduleName = moduleName;
        this.type = type;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Type getType() {
        return type;
    }
}
