/*
 * Immutable holder of a single string value, set at construction.
 */
package app.api.model;

public class StringValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
