package app.meetups.loader;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

/**
 * Listens to the loader animation's lifecycle; on reset it opens the created or updated meetup
 * and clears the animation's state.
 */
public class LoaderCallbacks implements InfinityLoaderAnimation.MatchListener {

    public final InfinityLoaderAnimation loaderAnimation;

    public LoaderCallbacks(InfinityLoaderAnimation loaderAnimation) {
        this.loaderAnimation = loaderAnimation;
    }

    @Override
    public void onLoaderReset() {
        // Opens the meetup only when a meetup and a non-empty message are both set; otherwise the
        // reset just clears state.
        if (InfinityLoaderAnimation.getMeetup(loaderAnimation) != null && InfinityLoaderAnimation.getMeetupMessage(loaderAnimation) != null && !InfinityLoaderAnimation.getMeetupMessage(loaderAnimation).isEmpty()) {
            // NEW_MEETUP_CREATED maps to 101; any other non-empty message maps to 102.
            byte activityType = InfinityLoaderAnimation.getMeetupMessage(loaderAnimation).equals("NEW_MEETUP_CREATED") ? (byte)101 : (byte)102;
            MeetupDetailsActivity.launchFromUri(loaderAnimation.getContext(), InfinityLoaderAnimation.getMeetup(loaderAnimation).getId(), null, activityType);
        }
        // State is cleared after the launch and on every reset, so a repeated reset never opens
        // the meetup twice.
        InfinityLoaderAnimation.setRunning(loaderAnimation, false);
        InfinityLoaderAnimation.setMessageUpdated(loaderAnimation, false);
        InfinityLoaderAnimation.setMeetupMessage(loaderAnimation, null);
        InfinityLoaderAnimation.setMeetup(loaderAnimation, null);
        InfinityLoaderAnimation.setActivities(loaderAnimation, null);
        InfinityLoaderAnimation.setSelectedActivity(loaderAnimation, null);
    }

    @Override
    public void onMatchStarted() {
        InfinityLoaderAnimation.setRunning(loaderAnimation, true);
        loaderAnimation.animateTextView.setText("");
        loaderAnimation.animationTextSwitcher.setText("");
    }

    @Override
    public void onMatchFailed() {

    }
}
