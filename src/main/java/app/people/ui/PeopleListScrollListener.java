package app.people.ui;

import com.fenroza.app.features.people.PeopleListActivity;

import app.ui.scroll.DirectionalScrollListener;

/**
 * Requests the next page of checked-in people near the end of the list. A page that adds no rows
 * leaves the loading flag set, so paging stops there.
 */
public class PeopleListScrollListener extends DirectionalScrollListener {

    public final PeopleListActivity activity;

    public PeopleListScrollListener(PeopleListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void loadMore(int pageCount, int totalItemCount) {
        PeopleListActivity.loadNextPage(activity);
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
}
