package app.api.model;

/**
 * Posted when the user declines location access, so that screens waiting for a location give up. Carries no data.
 */
public class LocationDisabledEvent {
}
