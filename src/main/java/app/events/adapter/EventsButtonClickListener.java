/*
 * Forwards a click to EventsListActivty.onEventsButtonClick, holding no state besides the
 * activity.
 */
package app.events.adapter;

import android.view.View;

import com.fenroza.app.features.events.EventsListActivty;

public class EventsButtonClickListener implements View.OnClickListener {
    public final EventsListActivty activity;

    public EventsButtonClickListener(EventsListActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEventsButtonClick();
    }
}
