/*
 * Pages the college search. Each loadMore from DirectionalScrollListener reruns searchColleges
 * with the activity's currentQuery and ignores the page numbers passed in. The three direction
 * hooks do nothing.
 */
package app.college.listeners;

import com.fenroza.app.features.college.SearchCollegeActivity;

import app.ui.scroll.DirectionalScrollListener;

public class SearchPagingListener extends DirectionalScrollListener {

    public final SearchCollegeActivity activity;

    public SearchPagingListener(SearchCollegeActivity activity) {
        super();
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
    public void loadMore(int current_page, int totalItemsCount) {
        activity.searchColleges(activity.currentQuery);
    }
}
