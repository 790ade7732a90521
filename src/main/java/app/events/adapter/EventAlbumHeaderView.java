/*
 * Adapts a JSON event array through EventsAdapter, handing only the context and the array to its
 * constructor, and takes no action when an action is clicked.
 */
package app.events.adapter;

import android.content.Context;

import com.fenroza.app.features.events.EventsListActivty;

import com.google.gson.JsonArray;

public class EventAlbumHeaderView extends EventsAdapter {


    @Override
    public void onActionClick() {
    }

    public EventAlbumHeaderView(EventsListActivty mEvent, Context mContext, JsonArray eventArray) {
        super(mContext, eventArray);
    }
}
