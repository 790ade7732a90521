/*
 * Mutable wrapper around a single public boolean value.
 */
package app.api.model;

public class BoolValue {
    public boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }
}
