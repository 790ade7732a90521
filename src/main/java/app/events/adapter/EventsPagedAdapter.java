/*
 * Concrete EventsAdapter that EventsFirstPageCallback installs for its first page, with all row
 * building inherited from the base class.
 */
package app.events.adapter;

import android.content.Context;

import com.google.gson.JsonArray;

public class EventsPagedAdapter extends EventsAdapter {

    public EventsPagedAdapter(EventsFirstPageCallback listener, Context context, JsonArray items) {
        super(context, items);
    }

    @Override
    public void onActionClick() {

    }
}
