/*
 * Posted work that first starts the picker's address service and then moves the map camera to the
 * screen's currentLocation.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class PickerRefreshRunnable implements Runnable {

    public final LocationPickerActivity activity;

    public PickerRefreshRunnable(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startAddressService();
        activity.mapsFragment.moveCameraTo(activity.currentLocation);
    }
}
