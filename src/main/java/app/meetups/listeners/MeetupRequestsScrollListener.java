package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupRequestsListActivity;

import app.ui.scroll.DirectionalScrollListener;

/**
 * Requests the next page of meetup requests near the end of the list. A page that adds no rows
 * leaves the loading flag set, so paging stops there.
 */
public class MeetupRequestsScrollListener extends DirectionalScrollListener {

    public final MeetupRequestsListActivity activity;

    public MeetupRequestsScrollListener(MeetupRequestsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void loadMore(int pageCount, int totalItemCount) {
        MeetupRequestsListActivity.loadNextPage(activity);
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
