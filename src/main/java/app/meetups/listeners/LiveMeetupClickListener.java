/*
 * Closes the reply-to preview in the live meetup chat when the attached view is clicked.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class LiveMeetupClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public LiveMeetupClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LiveMeetupActivity.hideReplyToView(activity);
    }
}
