/*
 * Keeps the event-creation screen so it can be passed where a place-search helper's PlaceCallback
 * is required.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.CreateEventActivity;

public class ActivityEventListener implements PlaceSearchHelper.PlaceCallback {

    public final CreateEventActivity activity;

    public ActivityEventListener(CreateEventActivity activity){
        this.activity = activity;
    }
}
