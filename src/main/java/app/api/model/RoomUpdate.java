/*
 * Mutable holder for a ChatRoom; RoomAddedListener posts one on the event bus.
 */
package app.api.model;

import app.model2.ChatRoom;

public class RoomUpdate {
    public ChatRoom room;

    public RoomUpdate(ChatRoom room) {
        this.room = room;
    }
}
