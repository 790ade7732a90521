package app.api.model;

/**
 * Posted when a push tells of a new meetup nearby. Carries no data.
 */
public class NewMeetupNotificationEvent {
}
