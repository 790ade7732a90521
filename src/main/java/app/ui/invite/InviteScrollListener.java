/*
 * Bridges RecyclerPagingListener to InviteFragment: when the listener asks for more items, the
 * fragment's own counter picks the next page, so both loadMore arguments are ignored.
 */
package app.ui.invite;

import android.support.v7.widget.LinearLayoutManager;

import app.ui.scroll.RecyclerPagingListener;

public class InviteScrollListener extends RecyclerPagingListener {
    public final InviteFragment fragment;
    public InviteScrollListener(InviteFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        fragment.loadNextPage();
    }
}
