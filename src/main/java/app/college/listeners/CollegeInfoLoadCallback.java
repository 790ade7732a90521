package app.college.listeners;

import com.fenroza.app.R;
import com.fenroza.app.features.college.EditCollegeInfoActivity;

import app.api.ApiClient;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills the edit screen from the stored college info. Non-success responses and network failures
 * leave the form untouched.
 */
public class CollegeInfoLoadCallback implements Callback<v> {

    public final EditCollegeInfoActivity activity;

    public CollegeInfoLoadCallback(EditCollegeInfoActivity host) {
        this.activity = host;
    }

    @Override
    public void success(v jsonResponse, Response response) {
        x responseBody = jsonResponse.f();

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Expects a "college" object plus top-level relation, date and department keys; all of
            // them are read unconditionally.
            x responseCollegeJson = (x) responseBody.a.get("college");
            activity.fetchedCollegeName = ((z) responseCollegeJson.a.get("name")).h();
            activity.selectedCollege = ((z) responseCollegeJson.a.get("id")).h();
            // The status is read but not used here
            ((z) responseCollegeJson.a.get("status")).h();
            activity.fetchedRelation = ((z) responseBody.a.get("college_relation")).h();
            activity.collegeCountry = ((z) responseBody.a.get("end_date")).h();
            activity.collegeState = ((z) responseBody.a.get("join_date")).h();
            activity.collegeType = ((z) responseBody.a.get("department")).h();
            // A stored name locks the name field and swaps the note; an empty name leaves the
            // field editable.
            if (activity.fetchedCollegeName.length() > 0) {
                activity.collegeNameView.setEnabled(false);
                activity.collegeNameView.setText(activity.fetchedCollegeName);
                activity.collegeNoteView.setText(activity.getString(R.string.college_info_note_2));
            } else {
                activity.collegeNameView.setEnabled(true);
                activity.collegeNoteView.setText(activity.getString(R.string.college_info_note));
            }
            // Only STUDENT and ALUMNI lock the switch; any other or missing relation leaves it
            // editable for the user to pick.
            if ("STUDENT".equals(activity.fetchedRelation)) {
                activity.relationSwitch.setChecked(activity.yearsEnabled);
                activity.relationSwitch.setEnabled(false);
            } else if ("ALUMNI".equals(activity.fetchedRelation)) {
                activity.relationSwitch.setChecked(activity.relationChecked);
                activity.relationSwitch.setEnabled(false);
            } else {
                activity.relationSwitch.setEnabled(true);
            }
            // indexOf gives -1 when the stored value is not in yearOptions, so the spinner stays
            // editable instead of being preset and locked.
            int gradYearIndex = activity.yearOptions.indexOf(activity.collegeCountry);
            if (gradYearIndex < 0) {
                activity.graduationYearSpinner.setEnabled(true);
            } else {
                activity.graduationYearSpinner.setSelection(gradYearIndex);
                activity.graduationYearSpinner.setEnabled(false);
            }

            int joinYearIndex = activity.yearOptions.indexOf(activity.collegeState);
            if (joinYearIndex < 0) {
                activity.joiningYearSpinner.setEnabled(true);
            } else {
                activity.joiningYearSpinner.setSelection(joinYearIndex);
                activity.joiningYearSpinner.setEnabled(false);
            }
            activity.departmentInput.setText(activity.collegeType);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
