package com.fenroza.app.events;

/**
 * Posted when the user has passed authentication. Carries no data.
 */
public class AuthPassEvent {
}
