package app.onboarding.listeners;

import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.features.onboarding.CollectDobActivity;

import java.util.Calendar;

public class DobPickedListener implements DatePicker.OnDateChangedListener {

    public final CollectDobActivity activity;

    public DobPickedListener(CollectDobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        activity.year = year;
        activity.month = month;
        activity.day = dayOfMonth;
        // Any picked date enables next.
        activity.lytNext.setEnabled(true);

        Calendar now = Calendar.getInstance();
        // Age starts as the year difference. It drops by one when the current month is before
        // the picked month, or is the picked month and the current day is before the picked day.
        activity.age = now.get(Calendar.YEAR) - activity.year;
        if (now.get(Calendar.MONTH) <= activity.month) {
            int date = now.get(Calendar.DAY_OF_MONTH);
            if (now.get(Calendar.MONTH) < activity.month || date < activity.day) activity.age--;
        }
    }

}
