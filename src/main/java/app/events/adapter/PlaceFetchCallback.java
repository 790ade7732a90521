/*
 * Takes a places response and, when it holds at least one entry, wraps the first in a Place,
 * stores it on EventsListActivty and shows its name in the check-in view. Empty lists, non-success
 * responses and failures leave the previous place and label unchanged.
 */
package app.events.adapter;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.events.EventsListActivty;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceFetchCallback implements Callback {
    public final EventsListActivty activity;

    public PlaceFetchCallback(EventsListActivty activity) {
        this.activity = activity;
    }


    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // This runs before the success check, so a response body that is not a JSON object throws
        // even on an error status.
        JsonObject result       = jsonResponse.getAsJsonObject();

        if(ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonArray arr = (JsonArray) result.get("places");

            if(arr.size() > 0) {
                JsonObject jsonObject = (JsonObject) arr.get(0);

                Place place = new Place(jsonObject);

                EventsListActivty.setPlace(activity, place);

                // The name is read back through getPlace, so the label shows whatever the activity
                // holds after setPlace.
                EventsListActivty.getCheckinPlaceNameView(activity).setText(EventsListActivty.getPlace(activity).getName());
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
