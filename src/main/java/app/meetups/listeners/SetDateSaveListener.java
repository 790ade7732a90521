/*
 * Save handler for the meetup start-time dialog. It builds a Calendar from the dialog's five
 * fields, stores it as the activity's start time, shows it formatted and refreshes the submit
 * buttons. It then dismisses the dialog and returns it to its date step.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import java.util.Calendar;

public class SetDateSaveListener implements View.OnClickListener {

    public final DateTimePickerDialog dialog;
    public final TextView titleView;

    public SetDateSaveListener(DateTimePickerDialog dialog, TextView titleView) {
        this.dialog = dialog;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        int year = DateTimePickerDialog.getYear(dialog);
        int month = DateTimePickerDialog.getMonth(dialog);
        int day = DateTimePickerDialog.getDay(dialog);
        int hour = DateTimePickerDialog.getHour(dialog);
        int minute = DateTimePickerDialog.getMinute(dialog);

        // set leaves the seconds and milliseconds at their values from getInstance, and the month
        // stays zero-based, e.g. month 0 with day 5 is 5 January.
        calendar.set(year, month, day, hour, minute);

        // The dialog must be a MeetupStartTimePickerDialog or this cast throws; the date is stored
        // before formatStartDateOf reads it back.
        CreateMeetupActivity activity = ((MeetupStartTimePickerDialog) dialog).activity;
        CreateMeetupActivity.setStartTime(activity, calendar);
        CreateMeetupActivity.formatStartDateOf(activity, CreateMeetupActivity.getStartTime(activity));
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
        dialog.dismiss();

        // The views are reset after dismiss so the next showing opens on the date picker, with Set
        // Time shown and Save hidden.
        titleView.setText("Set Date");
        dialog.datePicker.setVisibility(View.VISIBLE);
        dialog.timePicker.setVisibility(View.GONE);
        dialog.findViewById(R.id.btnSetTime).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnSave).setVisibility(View.GONE);
    }
}
