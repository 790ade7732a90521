/*
 * Empty class. PhotoPermissionRequest's constructor takes an instance of it and ignores it.
 */
package app.onboarding.listeners;

public class PhotoPermissionMarker {
}
