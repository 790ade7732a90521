/*
 * Handles one page of album images for the album viewer. Each object in the reply's "images" array
 * becomes an EventAlbumPhoto appended to the activity's photos. The slide view and grid view are
 * then both given the updated list, and the slide view also gets the selected position. The
 * reply's "total" is stored on the activity and shown as "N photos". The progress bar is hidden on
 * success and on failure.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.AlbumViewActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumImagesCallback implements Callback<JsonElement> {
    public final AlbumViewActivity activity;
    public AlbumImagesCallback(AlbumViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonArray images = jsonResponse.getAsJsonObject().get("images").getAsJsonArray();
        // Starts from the activity's current position, which changes only if the loop finds the
        // single photo.
        int position = activity.position;
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                JsonObject image = (JsonObject) images.get(i);
                EventAlbumPhoto photo = new EventAlbumPhoto(image);
                // A reply image whose uri equals the single photo already shown is not added as a
                // new object; the existing singlePhoto is moved to the end instead. Example:
                // photos [S] and images [A, S', B] give [S, A], then [A, S] with position 1, then
                // [A, S, B].
                if (activity.singlePhoto != null && activity.singlePhoto.uri.equals(photo.uri)) {
                    activity.photos.remove(activity.singlePhoto);
                    // Everything before it in the whole list is already added, so it goes at the end.
                    activity.photos.add(activity.singlePhoto);
                    position = activity.photos.size() - 1;
                }
                else activity.photos.add(photo);
            }
            activity.slideView.setPhotos(activity.photos, position);
            activity.gridView.setAlbum(activity.photos);
        }
        // Read even when "images" is empty, so the count label updates on every successful reply.
        activity.totalPhotos = ((JsonPrimitive) jsonResponse.getAsJsonObject().get("total")).getAsInt();
        activity.photoCountView.setText(activity.totalPhotos + " photos");
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
    @Override
    public void failure(RetrofitError retrofitError) {
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
