/*
 * Retries the search by resetting page to 0 and rerunning searchColleges with the current query.
 */
package app.college.listeners;

import android.view.View;

import com.fenroza.app.features.college.SearchCollegeActivity;

public class SearchRetryClickListener implements View.OnClickListener {

    public final SearchCollegeActivity activity;

    public SearchRetryClickListener(SearchCollegeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.page = 0;
        activity.searchColleges(activity.currentQuery);
    }
}
