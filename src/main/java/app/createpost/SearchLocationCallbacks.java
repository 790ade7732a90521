/*
 * Only loadMore acts; the scroll direction and idle callbacks are empty.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.SearchLocationActivity;

import app.ui.scroll.DirectionalScrollListener;

public class SearchLocationCallbacks extends DirectionalScrollListener {
    public final SearchLocationActivity activity;

    public SearchLocationCallbacks(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public void loadMore(int currentPage, int totalItemsCount) {
        // The page and item count are not passed on, so each call sends the same query text.
        SearchLocationActivity.runPlaceQuery(activity, activity.searchText);
    }
}
