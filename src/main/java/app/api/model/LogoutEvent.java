package app.api.model;

/**
 * Posted when the user signs out; screens still open close themselves. Carries no data.
 */
public class LogoutEvent {
}
