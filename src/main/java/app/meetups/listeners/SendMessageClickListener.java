/*
 * Sends the typed chat message on click, but only when the input holds non-whitespace text and the
 * activity has a meetup.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class SendMessageClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public SendMessageClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same trimmed-empty rule that the input watcher uses to disable the send button.
        if (!this.activity.chatEditText.getText().toString().trim().isEmpty() && LiveMeetupActivity.getMeetup(this.activity) != null) {
            LiveMeetupActivity.sendMessage(this.activity);
        }
    }
}
