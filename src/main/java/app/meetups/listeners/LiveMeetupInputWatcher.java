/*
 * Shows the send button when the callback reports true or the chat input already holds text, and
 * hides it only when both are false.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.base.HomeActivity;

public class LiveMeetupInputWatcher implements HomeActivity.ResultCallback {
    public final LiveMeetupActivity activity;

    public LiveMeetupInputWatcher(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean value) {
        if (value || activity.chatEditText.getText().length() != 0) {
            activity.sendActionButtonView.setVisibility(View.VISIBLE);
        } else {
            activity.sendActionButtonView.setVisibility(View.GONE);
        }
    }
}
