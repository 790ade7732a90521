/*
 * Tracks edits to the department text of the college form, keeps the edited value in collegeName,
 * and refreshes the save button after each change.
 */
package app.college.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.college.EditCollegeInfoActivity;

public class CollegeNameWatcher implements TextWatcher {
    public final EditCollegeInfoActivity activity;

    public CollegeNameWatcher(EditCollegeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads departmentInput, not the Editable passed in, and trims it; a loaded department
        // "Physics" retyped as " Physics " therefore ends with collegeName null.
        activity.collegeName = activity.departmentInput.getText().toString().trim();
        // Same as the saved value: nothing to update
        if (activity.collegeType != null && activity.collegeName != null
                && activity.collegeType.equals(activity.collegeName)) {
            activity.collegeName = null;
        }
        activity.updateSaveButton();
    }
}
