/*
 * Paging scroll listener for the answered-poll user list. It passes the layout manager to
 * RecyclerPagingListener, and each loadMore calls the activity's loadPage, ignoring the page
 * number and item count it is given.
 */
package app.features.polls.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;

import app.ui.scroll.RecyclerPagingListener;

public class AnsweredPollsScrollListener extends RecyclerPagingListener {
    public final ListUserAnsweredPollActivity activity;

    public AnsweredPollsScrollListener(ListUserAnsweredPollActivity listUserAnsweredPollActivity, LinearLayoutManager layoutManager) {

        super(layoutManager);
        activity = listUserAnsweredPollActivity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {

        activity.loadPage();

    }
}
