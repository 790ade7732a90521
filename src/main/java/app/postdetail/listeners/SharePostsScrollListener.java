/*
 * Connects a paging scroll listener on a linear list to the share screen. Whenever the base class
 * calls loadMore, the activity is asked for its next page.
 */
package app.postdetail.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.posts.details.ShareActivity;

import app.ui.scroll.RecyclerPagingListener;

public class SharePostsScrollListener extends RecyclerPagingListener {
    public final ShareActivity activity;

    public SharePostsScrollListener(ShareActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        activity.loadNextPage();
    }
}
