/*
 * Abstract modal dialog that picks a date and then a time, keeping the chosen values in public
 * fields. The constructor seeds those fields from the current time, limits the date picker to now
 * onward, and wires the picker change listeners plus the Set Time, Save and Cancel buttons, each
 * given the dialog and its title view. Save and Cancel both return the layout to the date step and
 * dismiss; Cancel first calls the subclass's resetSelection. Static getters and setters expose the
 * fields to those listeners.
 */
package app.meetups.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.custom.picker.TimePicker;

import java.util.Calendar;

public abstract class DateTimePickerDialog extends Dialog {
    public DatePicker datePicker;
    public TimePicker timePicker;

    /**
     * -1 marks a value as unset, but the constructor overwrites all five fields with the current
     * time before any listener is attached.
     */
    public int year = -1;
    public int month = -1;
    public int day = -1;

    public int hour = -1;
    public int minute = -1;

    public DateTimePickerDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_set_meetup_date);
        // Not cancelable, so a back press or an outside touch does not close it, which leaves
        // closing to the button handlers.
        setCancelable(false);

        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);

        Calendar cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        datePicker.setMinDate(cal.getTimeInMillis());
        datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + 1);
        datePicker.setOnDateChangedListener(new CreateMeetupDateListener(this));
        timePicker.setOnTimeChangedListener(new CreateMeetupTimeListener(this));

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText("Set Date");

        findViewById(R.id.btnSetTime).setOnClickListener(new SetTimeClickListener(this, titleView));
        findViewById(R.id.btnSave).setOnClickListener(new SetDateSaveListener(this, titleView));
        findViewById(R.id.btnCancel).setOnClickListener(new SetDateCancelListener(this, titleView));
    }

    /**
     * Copies all five fields from the calendar, then pushes them into both pickers, keeping
     * Calendar's zero-based month, so March is stored as 2.
     */
    public void updateFromCalendar(Calendar calendar) {
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        datePicker.setDate(year, month, day);

        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    public static int getYear(DateTimePickerDialog dialog) {
        return dialog.year;
    }

    public static int getMonth(DateTimePickerDialog dialog) {
        return dialog.month;
    }

    public static int getDay(DateTimePickerDialog dialog) {
        return dialog.day;
    }

    public static int getHour(DateTimePickerDialog dialog) {
        return dialog.hour;
    }

    public static int getMinute(DateTimePickerDialog dialog) {
        return dialog.minute;
    }

    /**
     * Each setter stores the value and returns it.
     */
    public static int setYear(DateTimePickerDialog dialog,int year) {
        dialog.year = year;
        return dialog.year;
    }

    public static int setMonth(DateTimePickerDialog dialog,int month) {
        dialog.month = month;
        return dialog.month;
    }

    public static int setDay(DateTimePickerDialog dialog,int day) {
        dialog.day = day;
        return dialog.day;
    }

    public static int setHour(DateTimePickerDialog dialog,int hour) {
        dialog.hour = hour;
        return dialog.hour;
    }

    public static int setMinute(DateTimePickerDialog dialog,int minute) {
        dialog.minute = minute;
        return dialog.minute;
    }

    public abstract void resetSelection();
}
