/*
 * Keeps a DurationPickerDialog in step with its number picker. On each value change it stores the
 * new index, looks up the label and duration at that index in the dialog's parallel arrays, and
 * shows the label as the dialog title.
 */
package app.ui.grid;

import com.fenroza.app.custom.picker.NumberPicker;

public class DurationValueListener implements NumberPicker.OnValueChangeListener {

    public final DurationPickerDialog owner;

    public DurationValueListener(DurationPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal stays between 0 and the label count minus one, because the dialog sets those
        // picker bounds.
        DurationPickerDialog.setIndex(this.owner, newVal);
        DurationPickerDialog.setLabel(this.owner, DurationPickerDialog.DURATION_LABELS[DurationPickerDialog.getIndex(this.owner)]);
        DurationPickerDialog.setDurationMs(this.owner, DurationPickerDialog.DURATIONS_MS[DurationPickerDialog.getIndex(this.owner)]);
        DurationPickerDialog.getTitleView(this.owner).setText(DurationPickerDialog.getLabel(this.owner));
    }
}
