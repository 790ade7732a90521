package app.api.model;

/**
 * Posted once the user's location (or the place chosen instead) has been saved, so that screens showing nearby content reload. Carries no data.
 */
public class LocationRequestedEvent {
}
