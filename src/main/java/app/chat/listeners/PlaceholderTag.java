/*
 * Empty class with no members; the permission request callback's constructor takes one as a
 * parameter.
 */
package app.chat.listeners;

public class PlaceholderTag {}
