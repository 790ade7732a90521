/*
 * Handles one page of the events feed for EventsListActivty. A success hides the enable-location
 * layout, sets the activity's loading flag from the page size, and either installs an
 * EventsPagedAdapter or appends the events to the existing adapter. An empty first page in the ALL
 * audience resets the list and asks for worldwide events instead. The adapter, list view, footer
 * and loading flag live on the activity and are shared with EventsNextPageCallback, so both
 * callbacks append to whichever adapter was installed first.
 */
package app.events.adapter;

import android.view.View;

import com.fenroza.app.features.events.EventsListActivty;

import app.api.ApiClient;
import app.model.InviteAudience;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles a page of events: it creates the adapter on first use and appends to it afterwards.
 * On failure or a refused page the progress indicator is hidden.
 */
public class EventsFirstPageCallback implements Callback {
    public final EventsListActivty activity;

    public EventsFirstPageCallback(EventsListActivty activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // This runs before the success check, so a response body that is not a JSON object throws
        // even when the status is an error.
        JsonObject result       = jsonResponse.getAsJsonObject();

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            EventsListActivty.getEnableLocationLayout(activity).setVisibility(View.GONE);

            activity.setProgressVisible(false);

            int page         = ((JsonPrimitive) result.get("page")).getAsInt();
            int per_page     = ((JsonPrimitive) result.get("items_per_page")).getAsInt();
            JsonArray items          = (JsonArray) result.get("events");

            // Only an empty first page takes this path. An empty later page goes to the else
            // branch, where 0 < per_page sets the flag.
            if(items.size() == 0 && page == 1) {
                // Other audiences leave the empty list as it is.
                if (EventsListActivty.getFeedEventSwitch(activity) == InviteAudience.ALL) {
                    activity.resetEventList();
                    activity.loadWorldwideEvents();
                }
            } else {
                // A short page sets the flag and a full one clears it. For example, 7 items with
                // items_per_page 10 gives true, and 10 of 10 gives false.
                if(items.size() < per_page) {
                    EventsListActivty.setLoading(activity, true);
                } else {
                    EventsListActivty.setLoading(activity, false);
                }

                EventsAdapter eventAdapter = EventsListActivty.getEventAdapterOf(activity);
                if(eventAdapter == null) {
                    // The new adapter takes the response's events array itself, so later pages are
                    // added into that same array.
                    EventsPagedAdapter eventsAdapter = new EventsPagedAdapter(this, activity, items);
                    EventsListActivty.getListViewOf(activity).setAdapter(eventsAdapter);
                } else {
                    // Appending to the adapter's own array and then notifying updates the rows
                    // without setting a new adapter.
                    eventAdapter.items.addAll(items);
                    eventAdapter.notifyDataSetChanged();
                }

                // Once the flag is true the footer view is removed, so a short page ends the
                // loading footer.
                if(EventsListActivty.isLoadingOf(activity)) {
                    EventsListActivty.getListViewOf(activity).removeFooterView(EventsListActivty.getFooterViewOf(activity));
                }
            }
        } else {
            activity.setProgressVisible(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.setProgressVisible(false);
    }
}
