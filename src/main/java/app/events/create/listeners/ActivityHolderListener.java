/*
 * Keeps a reference to the event-creation screen so it can be registered as the date picker
 * dialog's Callback2 listener.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.CreateEventActivity;

import app.ui.grid.DatePickerDialog;

public class ActivityHolderListener implements DatePickerDialog.Callback2 {

    public final CreateEventActivity activity;

    public ActivityHolderListener(CreateEventActivity activity) {
        this.activity = activity;
    }
}
