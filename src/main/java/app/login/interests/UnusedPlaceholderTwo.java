/*
 * Declares an empty public class with no declared members.
 */
package app.login.interests;

public class UnusedPlaceholderTwo {
}
