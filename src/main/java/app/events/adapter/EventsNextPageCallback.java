/*
 * Handles an events page for EventsListActivty, putting the activity's shared externalNoEventJson
 * card in front of page 1 before the fetched events. It installs an EventsFirstPageAdapter if the
 * list has none, otherwise appends to the current adapter and notifies it, then removes the list
 * footer once the loading flag is set. Non-success responses leave the progress indicator as it
 * was, and failures only hide it.
 */
package app.events.adapter;

import com.fenroza.app.features.events.EventsListActivty;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventsNextPageCallback implements Callback {
    public final EventsListActivty activity;

    public EventsNextPageCallback(EventsListActivty activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // This runs before the success check, so a response body that is not a JSON object throws
        // even on an error status.
        JsonObject result       = jsonResponse.getAsJsonObject();

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            activity.setProgressVisible(false);

            int page         = ((JsonPrimitive) result.get("page")).getAsInt();
            int per_page     = ((JsonPrimitive) result.get("items_per_page")).getAsInt();
            // A new array is built so the extra card can go before the page's events without
            // changing the response's own array.
            JsonArray eventsJson = new JsonArray();
            if(page == 1) {
                // externalNoEventJson is a static field of the activity, so every page 1 adds that
                // one shared object.
                eventsJson.add(EventsListActivty.externalNoEventJson);
            }
            // A missing "events" key throws here.
            eventsJson.addAll((JsonArray) result.get("events"));

            // Only the fetched events count toward this check; the extra card on page 1 does not.
            // A full page never clears it here.
            if(((JsonArray) result.get("events")).size() < per_page && !EventsListActivty.isLoadingOf(activity)) {
                EventsListActivty.setLoading(activity, true);
            }

            EventsAdapter eventAdapter = EventsListActivty.getEventAdapterOf(activity);
            if(eventAdapter == null) {
                EventsFirstPageAdapter eventsAdapter = new EventsFirstPageAdapter(this, activity, eventsJson);
                EventsListActivty.getListViewOf(activity).setAdapter(eventsAdapter);
            } else {
                // This appends to the adapter's items array, which may belong to an
                // EventsPagedAdapter created by the other callback.
                eventAdapter.items.addAll(eventsJson);
                eventAdapter.notifyDataSetChanged();
            }

            if(EventsListActivty.isLoadingOf(activity)) {
                EventsListActivty.getListViewOf(activity).removeFooterView(EventsListActivty.getFooterViewOf(activity));
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.setProgressVisible(false);

    }
}
