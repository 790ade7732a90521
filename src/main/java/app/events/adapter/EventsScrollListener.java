package app.events.adapter;

import com.fenroza.app.features.events.EventsListActivty;

import app.ui.scroll.DirectionalScrollListener;

/**
 * Loads the next page of events near the end of the list, from the same source as the pages
 * before it: the worldwide list once it has replaced an empty place feed (its first row is the
 * EXTERNAL_NO_EVENT card), otherwise the place's events. Nothing loads after the last page.
 */
public class EventsScrollListener extends DirectionalScrollListener {

    public final EventsListActivty activity;

    public EventsScrollListener(EventsListActivty activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void loadMore(int pageCount, int totalItemCount) {
        // isLoading is set by the page callbacks once a short page has arrived.
        if (EventsListActivty.isLoadingOf(activity)) {
            return;
        }
        EventsAdapter adapter = EventsListActivty.getEventAdapterOf(activity);
        if (adapter == null) {
            return;
        }
        if (adapter.items.size() > 0 && adapter.items.get(0).equals(EventsListActivty.externalNoEventJson)) {
            activity.loadWorldwideEvents();
        } else {
            activity.loadPlaceEvents();
        }
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollIdle() {
    }
}
