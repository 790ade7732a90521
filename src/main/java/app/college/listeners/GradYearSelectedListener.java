/*
 * Responds to a pick on the graduation year spinner of the college form. It stores the picked year
 * in graduationYear, or null for position 0 or for a year equal to the loaded one. It then rejects
 * a graduation position larger than the joining position by resetting this spinner to 0 and
 * showing a toast. The save button is refreshed on every path.
 */
package app.college.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenroza.app.features.college.EditCollegeInfoActivity;

public class GradYearSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EditCollegeInfoActivity activity;
    /**
     * Built with the graduation spinner as first and the joining spinner as second.
     */
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;

    public GradYearSelectedListener(EditCollegeInfoActivity activity, Spinner graduationSpinner, Spinner joiningSpinner) {
        this.activity = activity;
        this.firstSpinner = graduationSpinner;
        this.secondSpinner = joiningSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 counts as no pick and never becomes a value.
        if (position != 0) {
            activity.graduationYear = activity.yearOptions.get(position);
            // Same as the saved year: nothing to update
            if (activity.collegeCountry != null && activity.graduationYear != null
                    && activity.collegeCountry.equals(activity.graduationYear)) {
                activity.graduationYear = null;
            }
        } else {
            activity.graduationYear = null;
        }

        int firstSpinnerPosition = firstSpinner.getSelectedItemPosition();
        int secondSpinnerPosition = secondSpinner.getSelectedItemPosition();
        // The check applies only when both spinners have a pick: graduation at position 5 with
        // joining at position 3 is rejected, while graduation 3 with joining 5 passes.
        if (secondSpinnerPosition != 0 && firstSpinnerPosition != 0 && firstSpinnerPosition > secondSpinnerPosition) {
            activity.graduationYear = null;
            firstSpinner.setSelection(0);
            Toast toast = Toast.makeText(activity, "Graduation year should be greater than joining year", Toast.LENGTH_SHORT);
            toast.show();
        }

        activity.updateSaveButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
