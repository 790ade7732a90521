/*
 * Paging scroll listener for the profile tab that loads more of the user's feed whenever the base
 * class asks, without using the count and page arguments.
 */
package app.chat.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import app.ui.scroll.RecyclerPagingListener;

public class ProfileScrollListener extends RecyclerPagingListener {

    public final UserAccountTabScreen screen;

    public ProfileScrollListener(final UserAccountTabScreen screen,
                                 final LinearLayoutManager llm) {
        super(llm);
        this.screen = screen;
    }

    @Override
    public void loadMore(int totalCount, int pageNumber) {
        UserAccountTabScreen.loadUserFeed(screen);
    }
}
