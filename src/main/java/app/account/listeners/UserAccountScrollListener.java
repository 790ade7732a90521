/*
 * Paging scroll listener for the account screen's list. Whenever the base RecyclerPagingListener
 * asks for more items, it calls the activity's loadPosts and ignores the page and item count it is
 * given.
 */
package app.account.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.account.UserAccountActivity;

import app.ui.scroll.RecyclerPagingListener;

public class UserAccountScrollListener extends RecyclerPagingListener {
    public final UserAccountActivity activity;

    public UserAccountScrollListener(UserAccountActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        activity.loadPosts();
    }
}
