/*
 * On tap, passes the tapped view to the search activity's showMenu so the activity can show its
 * popup menu.
 */
package app.feed.adapter;

import android.view.View;

import com.fenroza.app.features.search.SearchActivity;

public class SearchViewClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchViewClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.showMenu(this.activity, view);
    }

}
