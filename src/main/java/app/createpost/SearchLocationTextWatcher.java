/*
 * Starts a place query on every text change, after first storing the edit box's text in searchText
 * so that the search button and the load-more handler can reuse it.
 */
package app.createpost;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.posts.create.SearchLocationActivity;

public class SearchLocationTextWatcher implements TextWatcher {
    public final SearchLocationActivity activity;

    public SearchLocationTextWatcher(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole edit box instead of the changed span s.
        activity.searchText = activity.searchEditText.getText().toString();
        SearchLocationActivity.runPlaceQuery(activity, activity.searchText);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
