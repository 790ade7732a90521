/*
 * Footer actions for the meetup comments list; both request page 1 with true as the last argument.
 * Loading the next page also resets both visible indices to 0 and sets the footer's loading state.
 * Loading the latest changes neither before making the request.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

public class MeetupCommentsFooterListener implements ShowMoreCommentsFooter.ShowMoreCommentsListener {
    public final MeetupDetailsActivity activity;

    public MeetupCommentsFooterListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadNext() {
        MeetupDetailsActivity.setFirstVisibleIndex(activity, 0);
        MeetupDetailsActivity.setLastVisibleIndex(activity, 0);
        activity.commentsFooter.setLoadingNext(true);
        MeetupDetailsActivity.loadCommentsPageStatic(activity, 1, null, true);
    }

    @Override
    public void onLoadLatest() {
        MeetupDetailsActivity.loadCommentsPageStatic(this.activity, 1, null, true);
    }
}
