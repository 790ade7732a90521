/*
 * Gives EnableLocationCard an EnableLocationListener that holds the EventsListActivty; it declares
 * no methods of its own.
 */
package app.events.adapter;

import com.fenroza.app.features.events.EventsListActivty;

import app.cards.EnableLocationCard;

public class PlaceSelectionListener implements EnableLocationCard.EnableLocationListener {
    public final EventsListActivty activity;

    public PlaceSelectionListener(EventsListActivty activity) {
        this.activity = activity;
    }
}
