package com.fenroza.app.events;

/**
 * Posted when a meetup is handed to the tab screen. Carries no data.
 */
public class MeetupObjectEvent {
}
