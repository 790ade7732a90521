/*
 * Footer actions for the meetup comments list, each of which shows the footer's loading state
 * first. Loading the next page requests one below the first visible index, with false as the last
 * argument: a first visible index of 3 requests 2. Loading the latest resets both visible indices
 * to 0 and requests page 1 with true.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

public class MeetupCommentsFooterAdapterListener implements ShowMoreCommentsFooter.ShowMoreCommentsListener {
    public final MeetupDetailsActivity activity;

    public MeetupCommentsFooterAdapterListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadNext() {
        activity.commentsFooter.setLoadingNext(true);
        MeetupDetailsActivity.loadCommentsPageStatic(activity, MeetupDetailsActivity.getFirstVisibleIndex(activity) - 1, null, false);
    }

    @Override
    public void onLoadLatest() {
        MeetupDetailsActivity.setFirstVisibleIndex(activity, 0);
        MeetupDetailsActivity.setLastVisibleIndex(activity, 0);
        activity.commentsFooter.setLoadingNext(true);
        MeetupDetailsActivity.loadCommentsPageStatic(activity, 1, null, true);
    }
}
