/*
 * Empty class. ContactRationaleRequester's constructor accepts an instance of it but never reads
 * it.
 */
package app.onboarding.listeners;

public class ContactPermissionMarker {
}
