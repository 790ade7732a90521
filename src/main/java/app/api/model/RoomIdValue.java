/*
 * Immutable holder of a single room id string, set at construction.
 */
package app.api.model;

public class RoomIdValue {
    public final String roomId;

    public RoomIdValue(String roomId) {
        this.roomId = roomId;
    }
}
