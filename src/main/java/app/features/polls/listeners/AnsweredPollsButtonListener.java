/*
 * Holds the answered-poll activity given at construction and, on any click, ignores the tapped
 * view and defers to that activity.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;

/**
 * Passes the button tap to the activity's onBackPressed().
 */
public class AnsweredPollsButtonListener implements View.OnClickListener {
    public final ListUserAnsweredPollActivity activity;

    public AnsweredPollsButtonListener(ListUserAnsweredPollActivity listUserAnsweredPollActivity) {

        activity = listUserAnsweredPollActivity;
    }

    @Override
    public void onClick(View view) {

        activity.onBackPressed();
    }
}
