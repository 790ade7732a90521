/*
 * A dialog for choosing an event's start time. Each time change is copied into a calendar that
 * drives the title. OK writes the hour and minute into the create-event activity reached through
 * the callback, which must be an ActivityPickerListener, and then moves the end time. Hour, minute
 * and the 24-hour setting are saved and restored under fixed keys.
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
import com.fenroza.app.custom.picker.TimePicker;
import com.fenroza.app.features.events.create.CreateEventActivity;

import app.events.create.listeners.ActivityPickerListener;

import java.util.Calendar;

public class TimePickerDialog extends Dialog implements TimePicker.OnTimeChangedListener, View.OnClickListener {

    public final TimePicker picker;
    public Callback2 callback;
    public TextView titleView;
    public final Calendar calendar;

    public TimePickerDialog(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_time_picker);

        picker = (TimePicker) findViewById(R.id.time_picker);
        titleView = (TextView) findViewById(R.id.picker_title);

        // Starts at the current time, and only the hour and minute change later, so its date stays
        // the construction day. It supplies both the title and OK's label.
        this.calendar = Calendar.getInstance();

        findViewById(R.id.picker_ok).setOnClickListener(this);
        findViewById(R.id.picker_cancel).setOnClickListener(this);
        picker.setOnTimeChangedListener(this);

        // Sets the title from the calendar before any time change arrives.
        updateTitle();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        this.calendar.set(Calendar.HOUR_OF_DAY, hour);
        this.calendar.set(Calendar.MINUTE, minute);
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_ok:
                {
                    // The start's hour and minute come from the picker, while the label is
                    // formatted from the calendar.
                    int hour = picker.getHour();
                    int minute = picker.getMinute();
                    // apply the chosen time to the event being created
                    ActivityPickerListener listener = (ActivityPickerListener) callback;
                    // The label is always 12-hour with capital AM/PM, whatever the picker's
                    // 24-hour setting, so 14:30 shows as 2:30 PM.
                    String formattedTime = DateUtils.formatDateTime(listener.activity, this.calendar.getTimeInMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_CAP_AMPM);
                    listener.activity.startTimeText.setText(formattedTime);
                    // Only the hour and minute change, so a start day chosen in the date dialog is
                    // kept.
                    listener.activity.startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    listener.activity.startCalendar.set(Calendar.MINUTE, minute);
                    // The end is recomputed as start plus duration, keeping the chosen duration.
                    listener.activity.endCalendar.setTimeInMillis(listener.activity.startCalendar.getTimeInMillis() + listener.activity.durationMillis);
                    listener.activity.validateAndUpdateButton();
                }
            // OK has no break, so it falls into this case and the dialog closes after the time is
            // applied.
            case R.id.picker_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picker.setIs24HourView(savedInstanceState.getBoolean("is24hour"));
        picker.setHour(savedInstanceState.getInt("hour"));
        picker.setMinute(savedInstanceState.getInt("minute"));
    }

    @Override
    public Bundle onSaveInstanceState() {
        // These keys must match the ones read in onRestoreInstanceState.
        Bundle bundle = super.onSaveInstanceState();
        bundle.putInt("hour", picker.getHour());
        bundle.putInt("minute", picker.getMinute());
        bundle.putBoolean("is24hour", picker.is24HourView());
        return bundle;
    }

    public final void updateTitle() {
        // Without a 12-hour or 24-hour flag, DateUtils follows the device's own clock setting,
        // unlike the label set on OK.
        String formattedTime = DateUtils.formatDateTime(getContext(), this.calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
        this.titleView.setText(formattedTime);
    }

    /**
     * Marker interface with no methods. onClick casts the callback to ActivityPickerListener.
     */
    public interface Callback2 {
    }
}
