package app.events;

import app.api.model.RoomIdValue;

/**
 * Posted when the user has deleted a meetup, with its id. It is a RoomIdValue, so the feed and
 * the meetup cards that listen for deleted meetups (as RoomIdValue) drop it.
 */
public class MeetupDeletedEvent extends RoomIdValue {

    public MeetupDeletedEvent(String meetupId) {
        super(meetupId);
    }
}
