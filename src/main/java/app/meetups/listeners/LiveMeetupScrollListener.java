/*
 * Loads older chat messages while the list scrolls and shows or hides the questions bar by scroll
 * direction. It overrides onScroll with its own paging bookkeeping on the inherited fields.
 */
package app.meetups.listeners;

import android.widget.AbsListView;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.ui.scroll.PagingScrollListener;

public class LiveMeetupScrollListener extends PagingScrollListener {
    public final LiveMeetupActivity activity;
    public int lastFirstVisibleItem;

    public LiveMeetupScrollListener(LiveMeetupActivity activity, int pageNumber) {
        super(pageNumber);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page) {
        LiveMeetupActivity.loadMoreMessages(activity);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrinking list counts as a reset: the page counter goes back to pendingPage, and an
        // empty list stays in the loading state until items arrive.
        if (totalItemCount < previousTotal) {
            pageCount = pendingPage;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            pageCount++;
        }
        if (!loading) {
            // Mode 1 loads when the end is within pageSize items and mode 0 when the top is; with
            // pageSize 5, mode 0 fires once firstVisibleItem is 5 or less.
            if (mode == 1 && totalItemCount - visibleItemCount <= (firstVisibleItem + pageSize)) {
                loadMore(pageCount + 1);
                loading = true;
            } else if (mode == 0 && firstVisibleItem <= pageSize) {
                loadMore(pageCount + 1);
                loading = true;
            }
        }
        // Scrolling forward always hides the bar; scrolling back shows it only when the pinned
        // topic is not empty.
        if (lastFirstVisibleItem < firstVisibleItem) {
            LiveMeetupActivity.animateQuestionsBar(activity, false);
        }
        if (lastFirstVisibleItem > firstVisibleItem && LiveMeetupActivity.getMeetup(activity) != null) {
            LiveMeetupActivity.animateQuestionsBar(activity, !LiveMeetupActivity.getMeetup(activity).getPinnedTopic().equals(""));
        }
        lastFirstVisibleItem = firstVisibleItem;
    }
}
