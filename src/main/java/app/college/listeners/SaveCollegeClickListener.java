/*
 * Sends the college form to the server when save is tapped; SaveCollegeCallback handles the reply.
 */
package app.college.listeners;

import android.view.View;

import com.fenroza.app.features.college.EditCollegeInfoActivity;

import app.api.ApiClient;

public class SaveCollegeClickListener implements View.OnClickListener {
    public final EditCollegeInfoActivity activity;

    public SaveCollegeClickListener(EditCollegeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A non-empty savedCollegeId with no relation chosen defaults to "ALUMNI"; with no saved
        // college, the relation is sent as it stands, possibly null.
        if (activity.savedCollegeId != null && activity.savedCollegeId.length() > 0) {
            if (activity.relationValue == null) {
                activity.relationValue = "ALUMNI";
            }
        }
        // Year and name values are null when the listeners found them equal to the loaded ones.
        ApiClient.apiService.setUserCollege(activity.savedCollegeId, activity.relationValue, activity.joiningYear,
                activity.graduationYear, activity.collegeName, new SaveCollegeCallback(this));
    }
}
