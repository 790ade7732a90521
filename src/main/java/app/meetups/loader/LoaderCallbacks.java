/*
 * Reacts to the loader's match lifecycle. A start marks the loader running and blanks both text
 * views. A reset opens the held meetup's details when there is one, then clears the loader's
 * state. A failure does nothing.
 */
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
        // Launching needs both a meetup and a non-empty message; without them the reset only
        // clears state.
        if (loaderAnimation.getMeetup() != null && loaderAnimation.getMeetupMessage() != null && !loaderAnimation.getMeetupMessage().isEmpty()) {
            // Only the exact message NEW_MEETUP_CREATED yields 101; any other non-empty message
            // yields 102.
            byte activityType = loaderAnimation.getMeetupMessage().equals("NEW_MEETUP_CREATED") ? (byte)101 : (byte)102;
            MeetupDetailsActivity.launchFromUri(loaderAnimation.getContext(), loaderAnimation.getMeetup().getId(), null, activityType);
        }
        // The clearing runs on every reset, whether or not a details screen was opened, so the
        // next match starts with empty fields.
        InfinityLoaderAnimation.setRunning(loaderAnimation, false);
        loaderAnimation.setMessageUpdated(false);
        loaderAnimation.setMeetupMessage(null);
        loaderAnimation.setMeetup(null);
        loaderAnimation.setActivities(null);
        loaderAnimation.setSelectedActivity(null);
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
