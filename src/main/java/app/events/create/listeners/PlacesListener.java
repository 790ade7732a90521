/*
 * Wraps the location picker as a PlacesSearchListener; PlacesSearcher casts its listener to this
 * type to reach the screen.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class PlacesListener implements PlacesSearcher.PlacesSearchListener {

    public final LocationPickerActivity activity;

    public PlacesListener(LocationPickerActivity activity) {
        this.activity = activity;
    }
}
