/*
 * On each click, sets relationValue from the relation switch: "STUDENT" when its checked state
 * equals yearsEnabled, otherwise "ALUMNI". For example, with yearsEnabled false an unchecked
 * switch gives "STUDENT". It then refreshes the save button.
 */
package app.college.listeners;

import android.view.View;

import com.fenroza.app.features.college.EditCollegeInfoActivity;

public class RelationCheckListener implements View.OnClickListener {
    public final EditCollegeInfoActivity activity;

    public RelationCheckListener(EditCollegeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.relationSwitch.isChecked() == activity.yearsEnabled) {
            activity.relationValue = "STUDENT";
        } else {
            activity.relationValue = "ALUMNI";
        }
        activity.updateSaveButton();
    }
}
