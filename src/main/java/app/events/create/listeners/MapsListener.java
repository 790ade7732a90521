/*
 * Keeps the location-picker screen so it can be registered as the maps fragment's camera listener.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.events.create.MapsFragment;

public class MapsListener implements MapsFragment.CameraListener {

    public final LocationPickerActivity activity;

    public MapsListener(LocationPickerActivity activity) {
        this.activity = activity;
    }
}
