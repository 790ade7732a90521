/*
 * Restarts the college search on every text change: it copies the search field into currentQuery,
 * resets page to 0 and calls searchColleges, so each keystroke triggers a new search.
 */
package app.college.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.college.SearchCollegeActivity;

public class SearchTextWatcher implements TextWatcher {
    public final SearchCollegeActivity activity;

    public SearchTextWatcher(SearchCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the view's text rather than the CharSequence argument.
        activity.currentQuery = activity.searchInput.getText().toString();
        activity.page = 0;
        activity.searchColleges(activity.currentQuery);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
