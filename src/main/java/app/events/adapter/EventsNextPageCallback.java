package app.events.adapter;

import com.fenroza.app.features.events.EventsListActivty;

import app.api.ApiClient;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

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
        v jsonResponse = (v) o;
        x result       = jsonResponse.f();

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            activity.setProgressVisible(false);

            int page         = ((z) result.a.get("page")).d();
            int per_page     = ((z) result.a.get("items_per_page")).d();
            // Page 1 starts with the externalNoEventJson card ahead of the fetched events.
            s eventsJson = new s();
            if(page == 1) {
                eventsJson.a(EventsListActivty.externalNoEventJson);
            }
            eventsJson.a((s) result.a.get("events"));

            // The extra card counts toward this check. At 10 per page, 9 events on page 1 make 10
            // items and do not set the flag. A full page never clears it here.
            if(eventsJson.size() < per_page && !EventsListActivty.isLoadingOf(activity)) {
                EventsListActivty.setLoading(activity, true);
            }

            EventsAdapter eventAdapter = EventsListActivty.getEventAdapterOf(activity);
            if(eventAdapter == null) {
                EventsFirstPageAdapter eventsAdapter = new EventsFirstPageAdapter(this, activity, eventsJson);
                EventsListActivty.getListViewOf(activity).setAdapter(eventsAdapter);
            } else {
                // Appends to the existing items rather than replacing them.
                eventAdapter.items.a.addAll(eventsJson.a);
                eventAdapter.notifyDataSetChanged();
            }

            if(EventsListActivty.isLoadingOf(activity)) {
                EventsListActivty.getListViewOf(activity).removeFooterView(EventsListActivty.getFooterViewOf(activity));
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
