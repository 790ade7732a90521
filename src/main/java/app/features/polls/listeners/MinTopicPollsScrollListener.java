/*
 * Paging scroll listener for the min-topic polls list. It hands the layout manager to
 * RecyclerPagingListener and answers each load-more request by calling the activity's loadPage.
 */
package app.features.polls.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

import app.ui.scroll.RecyclerPagingListener;

public class MinTopicPollsScrollListener extends RecyclerPagingListener {
    public final MinTopicPollsActivity activity;

    public MinTopicPollsScrollListener(MinTopicPollsActivity minTopicPollsActivity, LinearLayoutManager layoutManager) {

        super(layoutManager);
        activity = minTopicPollsActivity;
    }

    /**
     * page and totalItemsCount are ignored; loadPage() decides which page to fetch.
     */
    @Override
    public void loadMore(int page, int totalItemsCount) {

        activity.loadPage();

    }
}
