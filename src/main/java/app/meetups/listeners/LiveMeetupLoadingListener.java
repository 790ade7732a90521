/*
 * Retries a failed load of the live meetup. It sets remainingSeconds to zero, reloads the meetup
 * details, loads messages and then reconnects the socket, in that order.
 */
package app.meetups.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class LiveMeetupLoadingListener implements LoadingPage.LoadingListener {
    public final LiveMeetupActivity activity;

    public LiveMeetupLoadingListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.remainingSeconds = 0;
        LiveMeetupActivity.loadMeetupDetails(activity);
        LiveMeetupActivity.loadMoreMessages(activity);
        LiveMeetupActivity.connectSocket(activity);
    }
}
