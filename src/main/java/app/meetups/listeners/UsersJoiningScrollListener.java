/*
 * Paging scroll listener for the users-joining list: when the base RecyclerPagingListener asks for
 * more, it ignores the page and count it is given and calls the activity's loadNextPage.
 */
package app.meetups.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import app.ui.scroll.RecyclerPagingListener;

public class UsersJoiningScrollListener extends RecyclerPagingListener {

    public final UsersJoiningMeetupActivity activity;

    public UsersJoiningScrollListener(UsersJoiningMeetupActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int currentPage, int totalCount) {
        activity.loadNextPage();
    }
}
