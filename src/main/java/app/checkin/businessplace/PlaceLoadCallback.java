/*
 * Handles the place details response. It builds a Place from the first element of the places
 * array, stores it on both the activity and the place info header view, starts loading the place
 * image into that header, and sets the place name text. An empty places array leaves the
 * activity's place unchanged, and failures are ignored.
 */
package app.checkin.businessplace;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.api.ApiClient;
import app.place.checkin.PlaceDetailsView;
import app.place.checkin.PlaceImageTarget;
import app.image.ImageLoader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceLoadCallback implements Callback<JsonElement> {

    private final BusinessPlaceActivity activity;

    public PlaceLoadCallback(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement placeConversationResp, Response response) {
        // The overlay alpha is reset to zero on every success call, before the response is
        // checked.
        activity.blueOverlayView.setAlpha(0);
        JsonObject placeDetail = placeConversationResp.getAsJsonObject();
        if (ApiClient.isSuccessResponse(placeConversationResp, response)) {
            JsonArray placeArray = (JsonArray) placeDetail.get("places");
            if (placeArray.size() <= 0) {
                return;
            }
            JsonObject placeObject = (JsonObject) placeArray.get(0);
            // activity.place is replaced here and read back straight away, so the header and the
            // name label both show this same Place.
            activity.place = new Place(placeObject);

            PlaceDetailsView placeDetailsView = activity.placeInfoHeaderView;
            Place place = activity.place;
            placeDetailsView.place = place;
            // The image load is skipped for an empty image string; getImage must not return null
            // here.
            if (place.getImage().length() > 0) {
                ImageLoader.loadIntoTarget(placeDetailsView.getContext(), place.getImage(),
                        new PlaceImageTarget(placeDetailsView));
            }

            activity.placeNameView.setText(activity.place.getName());
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
