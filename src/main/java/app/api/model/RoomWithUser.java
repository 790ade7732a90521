/*
 * Immutable pairing of a room id with a Meetup value held in the field named user.
 */
package app.api.model;

import app.model2.Meetup;

public class RoomWithUser {
    public final String roomId;
    public final Meetup user;

    public RoomWithUser(String roomId, Meetup user) {
        this.roomId = roomId;
        this.user = user;
    }
}
