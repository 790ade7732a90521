/*
 * Declares an empty class with no fields or methods.
 */
package app.community.people;

public class FeedPlaceholder {
}
