/*
 * Holds entry state values as String constants, each equal to its own field name.
 */
package app.model;

public class EntryState {
    public static String REQUESTED = "REQUESTED";
    public static String ENTERED = "ENTERED";
    public static String APPROVED = "APPROVED";
}
