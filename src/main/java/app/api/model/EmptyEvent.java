/*
 * Class with no fields or methods; instances differ only by type.
 */
package app.api.model;

public class EmptyEvent {
}
