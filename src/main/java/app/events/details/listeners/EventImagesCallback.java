/*
 * Loads the first set of album images for the event detail screen. Each object in the reply's
 * "images" array is appended to the activity's albumPhotos. When there is at least one image, a
 * new PhotoGridAdapter is set on the photo list and the list is made visible. The reply's "total"
 * goes to setPhotoCount on every successful reply, and failures are ignored.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.EventDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventImagesCallback implements Callback<JsonElement> {
    public final EventDetailActivity activity;
    public EventImagesCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonArray images = jsonResponse.getAsJsonObject().get("images").getAsJsonArray();
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                JsonObject imageJson = (JsonObject) images.get(i);
                EventAlbumPhoto albumPhoto = new EventAlbumPhoto(imageJson);
                activity.albumPhotos.add(albumPhoto);
            }
            // A fresh adapter is created each time rather than refreshing an existing one.
            EventDetailActivity.getPhotoListView(activity).setAdapter(activity.new PhotoGridAdapter());
            EventDetailActivity.getPhotoListView(activity).setVisibility(View.VISIBLE);
        }
        EventDetailActivity.setPhotoCount(activity, ((JsonPrimitive) jsonResponse.getAsJsonObject().get("total")).getAsInt());
    }
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
