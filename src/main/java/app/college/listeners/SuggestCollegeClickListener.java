/*
 * Opens SuggestCollegeActivity from the search screen with an Intent that has no extras, leaving
 * the search screen open beneath it.
 */
package app.college.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.college.SearchCollegeActivity;
import com.fenroza.app.features.college.SuggestCollegeActivity;

public class SuggestCollegeClickListener implements View.OnClickListener {
    public final SearchCollegeActivity activity;

    public SuggestCollegeClickListener(SearchCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent suggestIntent = new Intent(activity, SuggestCollegeActivity.class);
        activity.startActivity(suggestIntent);
    }
}
