package app.events.adapter;

import android.content.Context;

import f.i.b.s;

/**
 * Event adapter whose end-card action does nothing.
 */
public class EventsFirstPageAdapter extends EventsAdapter {
    public EventsFirstPageAdapter(EventsNextPageCallback activity, Context context, s events) {
        super(context, events);
    }

    @Override
    public void onActionClick() {

    }
}
