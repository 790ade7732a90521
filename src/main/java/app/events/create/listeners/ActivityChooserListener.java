/*
 * Keeps a reference to the event-creation screen so it can be registered as the duration picker
 * dialog's Callback2 listener.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.CreateEventActivity;

import app.ui.grid.DurationPickerDialog;

public class ActivityChooserListener implements DurationPickerDialog.Callback2 {

    public final CreateEventActivity activity;

    public ActivityChooserListener(CreateEventActivity activity) {
        this.activity = activity;
    }
}
