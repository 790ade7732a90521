/*
 * A dialog for picking an event's duration from a fixed list. The number picker's positions index
 * two parallel arrays of labels and millisecond values. DurationValueListener copies the selected
 * entry into this dialog's fields and title, using the static getters and setters. OK writes the
 * label and duration into the create-event activity and moves its end time; for this, the callback
 * must be an ActivityChooserListener.
 */
package app.ui.grid;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.picker.NumberPicker;
import com.fenroza.app.features.events.create.CreateEventActivity;

import app.events.create.listeners.ActivityChooserListener;

public class DurationPickerDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Parallel to DURATION_LABELS: entry i is the length of label i in milliseconds, so index 2 is
     * "2 Hours" and 7200000. Both arrays must keep the same length and order.
     */
    public static long[] DURATIONS_MS = new long[]{1800000L,
            3600000L,
            7200000L,
            10800000L,
            14400000L,
            21600000L,
            28800000L,
            43200000L};
    /**
     * Its length sets the picker's maximum value (length minus one), so every label needs a
     * matching duration at the same index.
     */
    public static String[] DURATION_LABELS = new String[]{"30 Min",
            "1 Hour",
            "2 Hours",
            "3 Hours",
            "4 Hours",
            "6 Hours",
            "8 Hours",
    "12 Hours"};

    public Callback2 callback;
    public TextView titleView;
    public String label;
    public final NumberPicker picker;
    /**
     * index, label and durationMs start from the picker's initial value and are then set by
     * DurationValueListener when the picker value changes.
     */
    public int index;
    public long durationMs;

    public DurationPickerDialog(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_event_duration_picker);

        this.titleView = (TextView) findViewById(R.id.picker_title);
        this.picker = (NumberPicker) findViewById(R.id.duration_picker);

        this.picker.setMinValue(0);
        this.picker.setMaxValue(DURATION_LABELS.length - 1);
        this.picker.setDisplayedValues(DURATION_LABELS);
        this.picker.setOnLongPressUpdateInterval(100L);
        this.picker.setOnValueChangedListener(new DurationValueListener(DurationPickerDialog.this));
        // Reads the picker's starting value so the fields match it before any change. The title is
        // not set here.
        this.index = this.picker.getValue();
        this.label = DURATION_LABELS[this.index];
        this.durationMs = DURATIONS_MS[this.index];

        findViewById(R.id.picker_ok).setOnClickListener(this);
        findViewById(R.id.picker_cancel).setOnClickListener(this);
    }

    public static int getIndex(DurationPickerDialog dialog) {
        return dialog.index;
    }

    public static String getLabel(DurationPickerDialog dialog) {
        return dialog.label;
    }

    public static TextView getTitleView(DurationPickerDialog dialog) {
        return dialog.titleView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_ok:
                {
                    // apply the chosen duration to the event being created
                    ActivityChooserListener listener = (ActivityChooserListener) callback;
                    // OK uses the fields kept by the listener, not a fresh read of the picker.
                    listener.activity.durationText.setText(label);
                    CreateEventActivity activity = listener.activity;
                    activity.durationMillis = durationMs;
                    // The end moves to start plus the new duration; a 9:00 start with "3 Hours"
                    // gives 12:00.
                    activity.endCalendar.setTimeInMillis(listener.activity.startCalendar.getTimeInMillis() + listener.activity.durationMillis);
                    listener.activity.validateAndUpdateButton();
                }
            // OK has no break, so it falls into this case and the dialog closes after the duration
            // is applied.
            case R.id.picker_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Returns the value it stores, so the call can be used inside an expression.
     */
    public static int setIndex(DurationPickerDialog dialog, int index) {
        dialog.index = index;
        return index;
    }

    public static String setLabel(DurationPickerDialog dialog, String label) {
        dialog.label = label;
        return label;
    }

    public static long setDurationMs(DurationPickerDialog dialog, long durationMs) {
        dialog.durationMs = durationMs;
        return durationMs;
    }

    /**
     * Marker interface with no methods. onClick casts the callback to ActivityChooserListener.
     */
    public interface Callback2 {
    }
}
