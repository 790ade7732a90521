/*
 * Applies a place-details reply to the location picker. From the result object it builds the
 * selected place, shows its name and a single-line address, stores a combined "name, address"
 * string and hides the search panel. A reply without result changes nothing, and failures are
 * ignored.
 */
package app.events.create.listeners;

import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.features.events.create.LocationPickerActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceDetailsCallback implements Callback<JsonElement> {

    public final LocationPickerActivity activity;

    public PlaceDetailsCallback(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject results = (JsonObject) jsonResponse.getAsJsonObject().get("result");
        JsonObject location = null;
        String currentAddr = null;
        if (null != results) {
            activity.selectedPlace = new GooglePlaceData(results);
            location = (JsonObject) ((JsonObject) results.get("geometry")).get("location");
        }
        if (null != location) {
            final Double latitude = ((JsonPrimitive) location.get("lat")).getAsDouble(), longitude = ((JsonPrimitive) location.get("lng")).getAsDouble();
            currentAddr = ((JsonPrimitive) results.get("formatted_address")).getAsString();
            final String addressLine = ((JsonPrimitive) results.get("name")).getAsString();
            activity.selectedPlaceView.setText(addressLine);
            // Line breaks become spaces so the address fits one label line; for example, "1 Main
            // St\nTown" shows as "1 Main St Town".
            activity.selectedAddressView.setText(currentAddr.replace("\n", " ").replace("\r", " "));
            // For the name Cafe and the address 1 Main St this stores "Cafe, 1 Main St", keeping
            // any line breaks from formatted_address.
            activity.selectedAddress = addressLine + ", " + currentAddr;
            activity.setSearchVisible(false);
            // The labels are updated either way. The coordinates, skipAddressService and the camera
            // move need an existing selected location.
            if (null != activity.selectedLocation) {
                activity.selectedLocation.setLatitude(latitude);
                activity.selectedLocation.setLongitude(longitude);
                // Set before the camera move, so the flag is already true while the map responds
                // to it.
                activity.skipAddressService = true;
                activity.mapsFragment.moveCameraTo(activity.selectedLocation);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Do Nothing on Failure
    }
}
