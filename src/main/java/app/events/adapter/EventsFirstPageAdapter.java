/*
 * Concrete EventsAdapter that EventsNextPageCallback installs when the list has no adapter yet,
 * with all row building inherited from the base class.
 */
package app.events.adapter;

import android.content.Context;

import com.google.gson.JsonArray;

public class EventsFirstPageAdapter extends EventsAdapter {
    public EventsFirstPageAdapter(EventsNextPageCallback activity, Context context, JsonArray events) {
        super(context, events);
    }

    @Override
    public void onActionClick() {

    }
}
