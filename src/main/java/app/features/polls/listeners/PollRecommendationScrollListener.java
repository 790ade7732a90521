/*
 * Paging scroll listener for the poll recommendation list. It passes the layout manager to
 * RecyclerPagingListener, and each loadMore ignores its page and item count and calls the
 * activity's loadPage.
 */
package app.features.polls.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.polls.PollRecommendationActivity;

import app.ui.scroll.RecyclerPagingListener;

public class PollRecommendationScrollListener extends RecyclerPagingListener {
    public final PollRecommendationActivity activity;

    public PollRecommendationScrollListener(PollRecommendationActivity pollRecommendationActivity, LinearLayoutManager layoutManager) {

        super(layoutManager);
        activity = pollRecommendationActivity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {

        activity.loadPage();

    }
}
