/*
 * Class with no fields; its constructor takes an int argument that is not kept.
 */
package app.api.model;

public class IntMarker {
    public IntMarker(int value) {
    }
}
