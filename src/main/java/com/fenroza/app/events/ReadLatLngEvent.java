package com.fenroza.app.events;

/**
 * Asks the receivers to read the device's latitude and longitude again. Carries no data.
 */
public class ReadLatLngEvent {
}
