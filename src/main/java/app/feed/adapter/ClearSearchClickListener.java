/*
 * Clears the search screen on tap: it drops the current results, empties the search box and then
 * takes focus off the box.
 */
package app.feed.adapter;

import android.view.View;

import com.fenroza.app.features.search.SearchActivity;

public class ClearSearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public ClearSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final SearchActivity a = this.activity;
        SearchActivity.clearResults(a);
        SearchActivity.getSearchBox(a).setText("");
        SearchActivity.getSearchBox(a).clearFocus();
    }

}
