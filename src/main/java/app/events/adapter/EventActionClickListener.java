/*
 * Routes a click to the owning EventsAdapter's onActionClick, so each adapter subclass decides
 * what the action does.
 */
package app.events.adapter;

import android.view.View;

public class EventActionClickListener implements View.OnClickListener {
    public final EventsAdapter listener;

    public EventActionClickListener(EventsAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onActionClick();
    }
}
