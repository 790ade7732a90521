/*
 * Cancel handler for the date-time dialog: it discards the pick through the subclass's
 * resetSelection, dismisses the dialog, and returns it to its date step for the next showing, with
 * the date picker and Set Time button visible and the time picker and Save button hidden.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;

public class SetDateCancelListener implements View.OnClickListener {

    public final DateTimePickerDialog dialog;
    public final TextView titleView;

    public SetDateCancelListener(DateTimePickerDialog dialog, TextView titleView) {
        this.dialog = dialog;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        dialog.resetSelection();
        dialog.dismiss();
        titleView.setText("Set Date");
        dialog.datePicker.setVisibility(View.VISIBLE);
        dialog.timePicker.setVisibility(View.GONE);
        dialog.findViewById(R.id.btnSetTime).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnSave).setVisibility(View.GONE);
    }
}
