/*
 * Empty type with no members, taken as the last constructor parameter of PermissionCallback.
 */
package app.communities.callbacks;

public class ConstructorMarker {
}
