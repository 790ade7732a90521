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

    public final BaseActivity home;

    public LocationSaveCallback(BaseActivity activity) {
        this.home = activity;
    }

    @Override
    public void success(Object object, Response response) {
        f.i.b.v jsonResponse = (f.i.b.v) object;
        f.i.b.x json = jsonResponse.f();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Read before any overwrite, so a change of place id can be detected below.
            String oldPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "");
            // A JSON null place leaves the stored city untouched, so no CityChangedEvent follows.
            if (!json.a.get("place").l()) {
                f.i.b.x jsonPlace = (f.i.b.x) json.a.get("place");
                String cityName = ((f.i.b.z) jsonPlace.a.get("name")).h();
                String placeId = ((f.i.b.z) jsonPlace.a.get("id")).h();
                UserPrefs.editor.putString("KEY_CITY_NAME", cityName);
                UserPrefs.editor.putString("KEY_CITY_PLACE_ID", placeId);
                UserPrefs.editor.commit();
            }
            // Posted on every success. CityChangedEvent is posted only when the stored place id
            // differs from the old one.
            FenrozaApp.eventBus.a(new LocationRequestedEvent());
            if (!oldPlaceId.equals(UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", ""))) {
                FenrozaApp.eventBus.a(new CityChangedEvent());
            }
        } else if (home.highAccuracy) {
            FenrozaApp.eventBus.a(new LocationRequestedEvent());
            FenrozaApp.showShortToast(home.getApplicationContext(), "Failed to updated location.");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (home.highAccuracy) {
            FenrozaApp.eventBus.a(new LocationRequestedEvent());
            FenrozaApp.showShortToast(home.getApplicationContext(), "Failed to updated location. Check network connection.");
        }
    }

}
