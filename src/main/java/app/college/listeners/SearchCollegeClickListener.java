/*
 * Opens SearchCollegeActivity from the college form when the search control is tapped.
 */
package app.college.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.college.EditCollegeInfoActivity;
import com.fenroza.app.features.college.SearchCollegeActivity;

public class SearchCollegeClickListener implements View.OnClickListener {
    public final EditCollegeInfoActivity activity;

    public SearchCollegeClickListener(EditCollegeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchCollege = new Intent(activity, SearchCollegeActivity.class);
        // CollegeItemClickListener passes the chosen college back through shared preferences
        // before it closes the search screen.
        activity.startActivityForResult(searchCollege, -1);
    }
}
