/*
 * Immutable pairing of a room id string with a boolean flag.
 */
package app.api.model;

public class RoomWithFlag {
    public final String roomId;
    public final boolean flag;

    public RoomWithFlag(String roomId, boolean flag) {
        this.roomId = roomId;
        this.flag = flag;
    }
}
