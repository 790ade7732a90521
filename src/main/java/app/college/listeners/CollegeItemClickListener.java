/*
 * Handles a tap on one college search result. It saves the result's id, name and status under
 * "college_id", "college_name" and "college_status" in shared preferences, commits them, then
 * closes the activity the adapter was created with.
 */
package app.college.listeners;

import android.app.Activity;
import android.view.View;

import app.session.AppPrefs;

public class CollegeItemClickListener implements View.OnClickListener {
    public final CollegeSearchAdapter adapter;
    public final String collegeId;
    public final String collegeName;
    public final String collegeStatus;

    public CollegeItemClickListener(CollegeSearchAdapter adapter, String collegeId, String collegeName, String collegeStatus) {
        this.adapter = adapter;
        this.collegeId = collegeId;
        this.collegeName = collegeName;
        this.collegeStatus = collegeStatus;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.editor.putString("college_id", collegeId);
        AppPrefs.editor.putString("college_name", collegeName);
        AppPrefs.editor.putString("college_status", collegeStatus);
        AppPrefs.editor.commit();
        // The cast requires the adapter's context to be an Activity; SearchResultsCallback builds
        // the adapter with the search screen's hostActivity.
        Activity activity = (Activity) adapter.context;
        activity.finish();
    }
}
