/*
 * Dialog actions for the polls prompt on the comments screen. The primary action does nothing. The
 * secondary one opens the topic polls screen with the topic id and the number of polls left, as
 * request code 51.
 */
package app.events.details.listeners;

import android.content.Intent;

import app.popup.DialogActions;
import com.fenroza.app.features.events.details.EventCommentsActivity;
import com.fenroza.app.features.polls.MinTopicPollsActivity;

public class PollsLauncher extends DialogActions {
    public final EventCommentsActivity activity;

    public PollsLauncher(EventCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimary() {

    }

    @Override
    public void onSecondary() {
        Intent pollIntent = new Intent(activity, MinTopicPollsActivity.class);
        pollIntent.putExtra("argTopicID", EventCommentsActivity.getTopicId(activity));
        pollIntent.putExtra("argPollsLeftToAnswer", EventCommentsActivity.getPollsLeftToAnswer(activity));
        // Request code 51 identifies this launch when its result returns to the comments activity.
        activity.startActivityForResult(pollIntent, 51);
    }
}
