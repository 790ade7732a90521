/*
 * Moves the date-time dialog from its date step to its time step. The date picker and Set Time
 * button are hidden, the time picker and Save button are shown, and the label changes to "Set
 * Time".
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;

public class SetTimeClickListener implements View.OnClickListener {

    public final DateTimePickerDialog scheduleDialog;
    public final TextView label;

    public SetTimeClickListener(DateTimePickerDialog scheduleDialog, TextView label) {
        this.scheduleDialog = scheduleDialog;
        this.label = label;
    }

    @Override
    public void onClick(View v) {

        scheduleDialog.datePicker.setVisibility(View.GONE);
        scheduleDialog.timePicker.setVisibility(View.VISIBLE);

        scheduleDialog.findViewById(R.id.btnSetTime).setVisibility(View.GONE);
        scheduleDialog.findViewById(R.id.btnSave).setVisibility(View.VISIBLE);

        label.setText("Set Time");

    }

}
