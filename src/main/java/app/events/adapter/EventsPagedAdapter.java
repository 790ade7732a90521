package app.events.adapter;

import android.content.Context;

import f.i.b.s;

/**
 * Event adapter whose end-card action does nothing.
 */
public class EventsPagedAdapter extends EventsAdapter {

    public EventsPagedAdapter(EventsFirstPageCallback listener, Context context, s items) {
        super(context, items);
    }

    @Override
    public void onActionClick() {

    }
}
