/*
 * Mutable wrapper around a single public int value.
 */
package app.api.model;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
