/*
 * Copies each date change from the picker into the dialog's year, month and day through its static
 * setters, passing the values unchanged.
 */
package app.meetups.listeners;

import com.fenroza.app.custom.picker.DatePicker;

public class CreateMeetupDateListener implements DatePicker.OnDateChangedListener {

    public final DateTimePickerDialog instance;

    public CreateMeetupDateListener(DateTimePickerDialog instance) {
        this.instance = instance;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        DateTimePickerDialog.setYear(instance, year);
        DateTimePickerDialog.setMonth(instance, monthOfYear);
        DateTimePickerDialog.setDay(instance, dayOfMonth);
    }

}
