package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.NotifyCommunityActivity;

/**
 * Handles the send tap in NotifyCommunityActivity: it swaps the update button for the progress
 * bar, then starts the update for whichever target the activity holds. postId wins over meetupId
 * when both are set; with neither set, only the button swap happens.
 */
public class ToggleCommunityClickListener implements View.OnClickListener {

    public final NotifyCommunityActivity activity;

    public ToggleCommunityClickListener(NotifyCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateButton.animate().alpha(0f);
        activity.updateButton.setVisibility(View.GONE);
        activity.progressBar.animate().alpha(1f);
        activity.progressBar.setVisibility(View.VISIBLE);
        if (activity.postId != null) {
            NotifyCommunityActivity.updatePost(activity);
        } else if (activity.meetupId != null) {
            NotifyCommunityActivity.updateMeetup(activity);
        }
    }
}
