/*
 * Connects the fragment's list scrolling to paging. When RecyclerPagingListener calls loadMore,
 * the fragment loads its next page by its own page counter, not by the page argument passed in.
 */
package app.wellato.fragments;

import android.support.v7.widget.LinearLayoutManager;

import app.ui.scroll.RecyclerPagingListener;

public class PollsScrollListener extends RecyclerPagingListener {

    public final PollsFragment fragment;

    public PollsScrollListener(PollsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        fragment.loadNextPage();
    }
}
