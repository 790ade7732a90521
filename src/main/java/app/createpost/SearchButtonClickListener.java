/*
 * Re-runs the place search on a tap, using the searchText the activity last stored rather than
 * reading the edit box again.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.SearchLocationActivity;

public class SearchButtonClickListener implements View.OnClickListener {
    public final SearchLocationActivity activity;

    public SearchButtonClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchLocationActivity.runPlaceQuery(activity, activity.searchText);
    }
}
