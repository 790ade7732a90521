/*
 * Holds the single value that marks something as unlocked, as a String constant.
 */
package app.model;

public class UnlockState {
    public static String UNLOCKED_VALUE = "UNLOCKED";
}
