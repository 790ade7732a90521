/*
 * Empty class that appears as a parameter type in the permission callback's constructor.
 */
package app.account.listeners;

public class PermissionRequestPlaceholder {

}
