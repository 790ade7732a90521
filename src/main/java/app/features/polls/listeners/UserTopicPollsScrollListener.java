/*
 * Paging scroll listener for the user-topic polls list. It passes the layout manager to
 * RecyclerPagingListener and, on each load-more request, calls the static
 * UserTopicPollsActivity.fetchPageOf with the activity it holds.
 */
package app.features.polls.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.ui.scroll.RecyclerPagingListener;

public class UserTopicPollsScrollListener extends RecyclerPagingListener {
    public final UserTopicPollsActivity activity;

    public UserTopicPollsScrollListener(UserTopicPollsActivity userTopicPollsActivity, LinearLayoutManager layoutManager) {

        super(layoutManager);
        activity = userTopicPollsActivity;
    }

    /**
     * page and totalItemsCount are ignored; fetchPageOf(activity) decides which page to fetch.
     */
    @Override
    public void loadMore(int page, int totalItemsCount) {

        UserTopicPollsActivity.fetchPageOf(activity);

    }
}
