package app.api.model;

/**
 * Posted when a push tells of a new post in the feed; the tab bar then shows a badge. Carries no data.
 */
public class NewPostEvent {
}
