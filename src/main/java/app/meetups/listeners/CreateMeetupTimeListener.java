/*
 * Copies each time change from the picker into the dialog's hour and minute through its static
 * setters.
 */
package app.meetups.listeners;

import com.fenroza.app.custom.picker.TimePicker;

public class CreateMeetupTimeListener implements TimePicker.OnTimeChangedListener {

    public final DateTimePickerDialog instance;

    public CreateMeetupTimeListener(DateTimePickerDialog instance) {
        this.instance = instance;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        DateTimePickerDialog.setHour(instance, hourOfDay);
        DateTimePickerDialog.setMinute(instance, minute);
    }

}
