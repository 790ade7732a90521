/*
 * Handles the server's reply after HomeActivity saves a location. On success it stores the
 * returned city in UserPrefs and posts LocationRequestedEvent, and it also posts CityChangedEvent
 * when the stored place id changed. Failures are shown to the user only for high-accuracy
 * requests.
 */
package app.base;

import app.api.ApiClient;
import app.api.model.CityChangedEvent;
import app.api.model.LocationRequestedEvent;
import app.session.UserPrefs;
import com.fenroza.app.application.FenrozaApp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationSaveCallback implements Callback {

    public final HomeActivity home;

    public LocationSaveCallback(HomeActivity activity) {
        this.home = activity;
    }

    @Override
    public void success(Object object, Response response) {
        com.google.gson.JsonElement jsonResponse = (com.google.gson.JsonElement) object;
        com.google.gson.JsonObject json = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // The old id is read before any write so the comparison below can tell whether this
            // response moved the user to another city. With no stored id it reads as the empty
            // string.
            String oldPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "");
            if (!json.get("place").isJsonNull()) {
                com.google.gson.JsonObject jsonPlace = (com.google.gson.JsonObject) json.get("place");
                String cityName = ((com.google.gson.JsonPrimitive) jsonPlace.get("name")).getAsString();
                String placeId = ((com.google.gson.JsonPrimitive) jsonPlace.get("id")).getAsString();
                UserPrefs.editor.putString("KEY_CITY_NAME", cityName);
                UserPrefs.editor.putString("KEY_CITY_PLACE_ID", placeId);
                UserPrefs.editor.commit();
            }
            FenrozaApp.eventBus.post(new LocationRequestedEvent());
            // A null place leaves the stored id unchanged, so no CityChangedEvent is posted. For
            // example, old id A and returned id B posts the event, while A and A does not.
            if (!oldPlaceId.equals(UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", ""))) {
                FenrozaApp.eventBus.post(new CityChangedEvent());
            }
        } else if (home.highAccuracy) {
            FenrozaApp.eventBus.post(new LocationRequestedEvent());
            FenrozaApp.showShortToast(home.getApplicationContext(), "Failed to updated location.");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (home.highAccuracy) {
            FenrozaApp.eventBus.post(new LocationRequestedEvent());
            FenrozaApp.showShortToast(home.getApplicationContext(), "Failed to updated location. Check network connection.");
        }
    }

}
