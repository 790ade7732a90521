package app.account.listeners;

import com.fenroza.app.custom.picker.DatePicker;

import java.util.Calendar;

/**
 * Stores the picked date in the dialog and recomputes the age against today's date.
 */
public class BirthDatePickedListener implements DatePicker.OnDateChangedListener {
    public final BirthdateDialog dialog;

    public BirthDatePickedListener(BirthdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        BirthdateDialog.setYear(this.dialog, year);
        BirthdateDialog.setMonth(this.dialog, month);
        BirthdateDialog.setDay(this.dialog, day);
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The year difference is
        // taken first and then reduced by one below.
        BirthdateDialog.setAge(this.dialog, (calendar.get(1) - BirthdateDialog.getYear(this.dialog)));
        // one year less while this year's birthday is still ahead
        if (calendar.get(2) < BirthdateDialog.getMonth(this.dialog)
                || (calendar.get(2) == BirthdateDialog.getMonth(this.dialog) && calendar.get(5) < BirthdateDialog.getDay(this.dialog))) {
            BirthdateDialog.postDecrementAge(this.dialog);
        }
    }
}
