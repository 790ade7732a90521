/*
 * Retry handler for the live meetup members loading page, which reloads the member list.
 */
package app.meetups.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.LiveMeetupMembersActivity;

public class LiveMeetupMembersRetryListener implements LoadingPage.LoadingListener {

    public final LiveMeetupMembersActivity activity;

    public LiveMeetupMembersRetryListener(LiveMeetupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // The page number is reset before loadMembers, so a retry restarts at page number 0.
        activity.pageNumber = 0;
        activity.loadMembers();
    }

}
