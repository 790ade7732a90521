/*
 * Reloads the event's comments through the activity when the attached view is clicked.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.features.events.details.EventCommentsActivity;

public class EventCommentsClickListener implements View.OnClickListener {
    public final EventCommentsActivity activity;

    public EventCommentsClickListener(EventCommentsActivity eventCommentsActivity) {
        this.activity = eventCommentsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadComments();
    }
}
