package app.events.adapter;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.events.EventsListActivty;

import app.api.ApiClient;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sets the check-in place from a place lookup. Failures are ignored.
 */
public class PlaceFetchCallback implements Callback {
    public final EventsListActivty activity;

    public PlaceFetchCallback(EventsListActivty activity) {
        this.activity = activity;
    }


    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v) o;
        x result       = jsonResponse.f();

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            s arr = (s) result.a.get("places");

            // Only the first entry of "places" is used. An empty list leaves the current place and
            // its label unchanged.
            if(arr.size() > 0) {
                x jsonObject = (x) arr.get(0);

                Place place = new Place(jsonObject);

                // The place is stored first, because the label reads it back through getPlace.
                EventsListActivty.setPlace(activity, place);

                EventsListActivty.getCheckinPlaceNameView(activity).setText(EventsListActivty.getPlace(activity).getName());
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
