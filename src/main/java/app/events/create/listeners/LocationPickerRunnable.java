/*
 * Runnable for the location picker that first starts the activity's address service and then moves
 * the map camera to the activity's current location.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class LocationPickerRunnable implements Runnable {
    public final LocationPickerActivity activity;

    public LocationPickerRunnable(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startAddressService();
        activity.mapsFragment.moveCameraTo(activity.currentLocation);
    }
}
