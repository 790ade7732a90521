/*
 * On tap, sets the search screen's current tab to 0 and then triggers a search.
 */
package app.feed.adapter;

import android.view.View;

import com.fenroza.app.features.search.SearchActivity;

public class SearchTabClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchTabClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final SearchActivity a = this.activity;
        SearchActivity.setCurrentTab(a, 0);
        SearchActivity.triggerSearch(a);
    }

}
