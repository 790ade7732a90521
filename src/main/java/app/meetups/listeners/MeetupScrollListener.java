/*
 * Directional scroll listener for the details screen whose only action is paging. Each loadMore
 * call passes current_page and the current comment text to notifyMentions. The up, down and idle
 * callbacks do nothing.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.ui.scroll.DirectionalScrollListener;

public class MeetupScrollListener extends DirectionalScrollListener {
    public final MeetupDetailsActivity activity;

    public MeetupScrollListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore(int current_page, int totalCount) {
        MeetupDetailsActivity.notifyMentions(activity, current_page, MeetupDetailsActivity.getCommentText(activity));
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollIdle() {
    }
}
