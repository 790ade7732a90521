/*
 * Fills the theme picker's grid with the themes array from the reply, wrapped in the screen's
 * inner ThemeGridAdapter. A failure sets no new adapter.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.ThemePhotoPickerActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ThemesCallback implements Callback<JsonElement> {

    public final ThemePhotoPickerActivity activity;

    public ThemesCallback(ThemePhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject data = jsonResponse.getAsJsonObject();
        // ThemeGridAdapter is an inner class, so it is created through the activity instance.
        activity.themeGrid.setAdapter(activity.new ThemeGridAdapter(data.get("themes").getAsJsonArray()));
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Do Nothing on Failure
    }
}
