/*
 * Date-picker listener that copies the picked year, month and day into its BirthdateDialog and
 * works out the age again from the device's current date on each change.
 */
package app.account.listeners;

import com.fenroza.app.custom.picker.DatePicker;

import java.util.Calendar;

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
        // Example: if the current year minus the picked year is 30 and the picked month is later
        // than the current one, or the same month with a later day, the age ends at 29. On the
        // birthday itself it stays 30. Months are compared directly with Calendar.MONTH, which
        // counts from zero.
        Calendar calendar = Calendar.getInstance();
        // The year difference is taken first and then reduced by one below.
        BirthdateDialog.setAge(this.dialog, (calendar.get(Calendar.YEAR) - BirthdateDialog.getYear(this.dialog)));
        // one year less while this year's birthday is still ahead
        if (calendar.get(Calendar.MONTH) < BirthdateDialog.getMonth(this.dialog)
                || (calendar.get(Calendar.MONTH) == BirthdateDialog.getMonth(this.dialog) && calendar.get(Calendar.DAY_OF_MONTH) < BirthdateDialog.getDay(this.dialog))) {
            BirthdateDialog.postDecrementAge(this.dialog);
        }
    }
}
