/*
 * Declares an empty class with no fields or methods.
 */
package app.createpost;

public class PlaceholderArgs {
}
