/*
 * Connects the paging scroll listener to the improve-match screen. Whenever the base class asks
 * for more, loadMore ignores the page number and item count and has the activity fetch its next
 * page.
 */
package app.features.polls.listeners;

import android.support.v7.widget.LinearLayoutManager;

import app.ui.scroll.RecyclerPagingListener;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

public class ImproveMatchEndlessScrollListener extends RecyclerPagingListener {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchEndlessScrollListener(PollsToImproveMatchActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        PollsToImproveMatchActivity.fetchNextPageOf(activity);
    }

}
