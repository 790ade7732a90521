package app.api.model;

/**
 * Posted when the server has answered a request to match the user with a meetup. Carries no data.
 */
public class MatchMeetupResponse {
}
