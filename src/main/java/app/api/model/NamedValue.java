/*
 * Immutable holder of a single name string, set once at construction.
 */
package app.api.model;

public class NamedValue {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
