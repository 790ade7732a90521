package app.api.model;

/**
 * Posted when a meetup feed page says how many meetups lie within 5 km of the user.
 */
public class NearbyMeetupsCount {
    public final int count;

    public NearbyMeetupsCount(int count) {
        this.count = count;
    }
}
