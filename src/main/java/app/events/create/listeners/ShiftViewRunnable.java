/*
 * Lifts the map marker by half its own height; a marker 48 px tall gets translationY -24.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class ShiftViewRunnable implements Runnable {

    public final LocationPickerActivity activity;

    public ShiftViewRunnable(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mapMarker.setTranslationY(-(activity.mapMarker.getHeight() / 2));
    }
}
