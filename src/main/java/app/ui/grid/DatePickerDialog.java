/*
 * A dialog for choosing an event's start day. The picker cannot go earlier than the moment the
 * dialog was built, and each date change is copied into a calendar that drives the title. OK
 * writes the choice into the create-event activity reached through the callback, which must be an
 * ActivityHolderListener. Picker state is saved and restored under the year, month and day keys.
 */
package app.ui.grid;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.features.events.create.CreateEventActivity;

import app.events.create.listeners.ActivityHolderListener;

import java.util.Calendar;

public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener, View.OnClickListener {

    public final DatePicker picker;
    public Callback2 callback;
    public TextView titleView;
    /**
     * Starts at the current time, and only its year, month and day change later, so the time of
     * day from construction stays in it. Both the title and OK's label are formatted from it.
     */
    public final Calendar calendar;

    public DatePickerDialog(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.datepicker_dialog);
        picker = (DatePicker) findViewById(R.id.date_picker);
        titleView = (TextView) findViewById(R.id.picker_title);

        this.calendar = Calendar.getInstance();
        // The minimum is the construction instant, so today stays selectable but earlier days do
        // not.
        picker.setMinDate(this.calendar.getTimeInMillis());

        findViewById(R.id.picker_ok).setOnClickListener(this);
        findViewById(R.id.picker_cancel).setOnClickListener(this);
        picker.setOnDateChangedListener(this);

        // Sets the title from the calendar before any date change arrives.
        updateTitle();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields are set, so the calendar keeps its hour and minute.
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, monthOfYear);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_ok:
                {
                    // The start day comes from the picker's values, while the label is formatted
                    // from the calendar that onDateChanged keeps in step.
                    int year = picker.getYear();
                    int month = picker.getMonth();
                    int dayOfMonth = picker.getDayOfMonth();
                    // apply the chosen date to the event being created
                    ActivityHolderListener listener = (ActivityHolderListener) callback;
                    String formattedDate = DateUtils.formatDateTime(listener.activity, this.calendar.getTimeInMillis(),
                            DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_WEEKDAY);
                    listener.activity.startDayText.setText(formattedDate);
                    // This set call leaves the start's hour and minute unchanged, so a start time
                    // chosen earlier is kept.
                    listener.activity.startCalendar.set(year, month, dayOfMonth);
                    // The end is recomputed as start plus duration; a 10:00 start with a two-hour
                    // duration gives a 12:00 end.
                    listener.activity.endCalendar.setTimeInMillis(listener.activity.startCalendar.getTimeInMillis() + listener.activity.durationMillis);
                    listener.activity.validateAndUpdateButton();
                }
            // OK has no break, so it falls into this case and the dialog closes after the choice
            // is applied. Cancel only closes the dialog.
            case R.id.picker_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int days = savedInstanceState.getInt("day");
        // The saved date and this dialog, as the listener argument, are passed to init.
        picker.init(year, month, days, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // These keys must match the ones read in onRestoreInstanceState.
        Bundle bundle = super.onSaveInstanceState();
        bundle.putInt("year", picker.getYear());
        bundle.putInt("month", picker.getMonth());
        bundle.putInt("day", picker.getDayOfMonth());
        return bundle;
    }

    public final void updateTitle() {
        // Shows the weekday, date and year, with the weekday and month abbreviated.
        String formattedDate = DateUtils.formatDateTime(getContext(), this.calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
        this.titleView.setText(formattedDate);
    }

    /**
     * Marker interface with no methods. onClick casts the callback to ActivityHolderListener.
     */
    public interface Callback2 {
    }
}
