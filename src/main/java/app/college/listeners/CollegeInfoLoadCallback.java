/*
 * Fills the college edit form from a loaded college record. On a success reply it copies the
 * college and relation fields into public fields of EditCollegeInfoActivity. It then locks each
 * control whose value came back filled (the name field, the relation switch and the two year
 * spinners) and leaves controls with no known value editable. The copied fields are the baseline
 * that the year listeners and the name watcher compare against to tell an edit from the saved
 * value. A failed call changes nothing.
 */
package app.college.listeners;

import com.fenroza.app.R;
import com.fenroza.app.features.college.EditCollegeInfoActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeInfoLoadCallback implements Callback<JsonElement> {

    public final EditCollegeInfoActivity activity;

    public CollegeInfoLoadCallback(EditCollegeInfoActivity host) {
        this.activity = host;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // getAsJsonObject throws if the body is not a JSON object, so the reply must be an object
        // even when it reports failure.
        JsonObject responseBody = jsonResponse.getAsJsonObject();

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Every key read below must be present and hold a primitive; a missing key gives null,
            // and the cast-and-read then throws.
            JsonObject responseCollegeJson = (JsonObject) responseBody.get("college");
            activity.departmentName = ((JsonPrimitive) responseCollegeJson.get("name")).getAsString();
            activity.selectedCollege = ((JsonPrimitive) responseCollegeJson.get("id")).getAsString();
            // The status is read but not used here
            ((JsonPrimitive) responseCollegeJson.get("status")).getAsString();
            activity.relationLabel = ((JsonPrimitive) responseBody.get("college_relation")).getAsString();
            // collegeCountry receives "end_date" and collegeState receives "join_date"; the
            // spinner checks below use them as the graduation and joining years.
            activity.collegeCountry = ((JsonPrimitive) responseBody.get("end_date")).getAsString();
            activity.collegeState = ((JsonPrimitive) responseBody.get("join_date")).getAsString();
            activity.collegeType = ((JsonPrimitive) responseBody.get("department")).getAsString();
            // An empty name from the server leaves the field open for typing and shows the other
            // note.
            if (activity.departmentName.length() > 0) {
                activity.collegeNameView.setEnabled(false);
                activity.collegeNameView.setText(activity.departmentName);
                activity.collegeNoteView.setText(activity.getString(R.string.college_info_note_2));
            } else {
                activity.collegeNameView.setEnabled(true);
                activity.collegeNoteView.setText(activity.getString(R.string.college_info_note));
            }
            if ("STUDENT".equals(activity.relationLabel)) {
                activity.relationSwitch.setChecked(activity.yearsEnabled);
                activity.relationSwitch.setEnabled(false);
            } else if ("ALUMNI".equals(activity.relationLabel)) {
                activity.relationSwitch.setChecked(activity.relationChecked);
                activity.relationSwitch.setEnabled(false);
            } else {
                activity.relationSwitch.setEnabled(true);
            }
            // indexOf returns -1 when the text is not in yearOptions, for example an empty
            // end_date, so the spinner stays enabled; a listed year is selected and locked.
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
            // Prefills the department text; CollegeNameWatcher treats this same text as unchanged.
            activity.departmentInput.setText(activity.collegeType);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
