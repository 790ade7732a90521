/*
 * Keeps a reference to the event-creation screen so it can be registered as the time picker
 * dialog's Callback2 listener.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.CreateEventActivity;

import app.ui.grid.TimePickerDialog;

public class ActivityPickerListener implements TimePickerDialog.Callback2 {

    public final CreateEventActivity activity;

    public ActivityPickerListener(CreateEventActivity activity) {
        this.activity = activity;
    }
}
