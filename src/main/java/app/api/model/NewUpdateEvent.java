/*
 * Empty class with no fields or methods; its type alone distinguishes it.
 */
package app.api.model;

public class NewUpdateEvent {
}
