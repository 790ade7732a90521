/*
 * Applies the first theme from a themes reply as the event poster. It records the theme's image
 * URL and id, clears any uploaded custom poster path, and shows the poster container and gradient.
 * It then loads the image into the poster view with the screen's posterLoadCallback. A failure
 * leaves everything unchanged.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

import app.image.ImageLoader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ThemeImageCallback implements Callback<JsonElement> {

    public final CreateEventActivity activity;

    public ThemeImageCallback(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject data = jsonResponse.getAsJsonObject();
        final JsonArray themes = data.get("themes").getAsJsonArray();
        // Only index 0 is used; an empty themes array makes get(0) throw
        // IndexOutOfBoundsException.
        JsonObject theme = themes.get(0).getAsJsonObject();
        activity.posterUrl = ((JsonPrimitive) theme.get("image")).getAsString();
        activity.themeId = ((JsonPrimitive) theme.get("id")).getAsString();
        activity.customPosterPath = null;
        activity.findViewById(R.id.theme_poster_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.image_gradient).setVisibility(View.VISIBLE);
        ImageLoader.loadUrlWithCallback(activity, activity.posterUrl, activity.posterImage, activity.posterLoadCallback);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Do Nothing on Failure
    }
}
