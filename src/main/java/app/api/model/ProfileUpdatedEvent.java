package app.api.model;

/**
 * Posted when the user's profile picture has changed, so that screens showing it reload it. Carries no data.
 */
public class ProfileUpdatedEvent {
}
