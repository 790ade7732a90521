package com.fenroza.app.events;

/**
 * Asks the receivers to read the user's place again. Carries no data.
 */
public class ReadPlaceEvent {
}
