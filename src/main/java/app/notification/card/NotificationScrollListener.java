/*
 * A paging scroll listener over a linear layout manager. Whenever the base class calls loadMore,
 * it asks the notification activity for its next page and ignores the page and count passed in.
 */
package app.notification.card;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.notifications.NotificationListActivity;

import app.ui.scroll.RecyclerPagingListener;

public class NotificationScrollListener extends RecyclerPagingListener {

    public final NotificationListActivity activity;
    public NotificationScrollListener(NotificationListActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        activity.loadNextPage();
    }
}
