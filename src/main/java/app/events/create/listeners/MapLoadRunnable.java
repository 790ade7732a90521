package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;

/**
 * Lets the api client's connect() call be posted as a Runnable.
 */
public class MapLoadRunnable implements Runnable {

    public final LocationPickerActivity activity;

    public MapLoadRunnable(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.apiClient.connect();
    }
}
