/*
 * Links the paging scroll listener to PollsActivity. Each loadMore request from the base class
 * calls the activity's loadNextPage and ignores the page number and item count.
 */
package app.features.polls.listeners;

import android.support.v7.widget.LinearLayoutManager;

import app.ui.scroll.RecyclerPagingListener;

import com.fenroza.app.features.polls.PollsActivity;

public class PollsEndlessScrollListener extends RecyclerPagingListener {

    public final PollsActivity activity;

    public PollsEndlessScrollListener(PollsActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        activity.loadNextPage();
    }
}
