/*
 * Handles the reply to one photo upload from the event detail screen. A successful reply's "image"
 * object is appended to the activity's albumPhotos. Every outcome (success, error body or network
 * failure) removes the first entry of pendingPhotoUris and refreshes the photo grid adapter if one
 * is set. Because index 0 is always the one removed, each reply is matched to the oldest pending
 * entry, not to the upload that actually finished.
 */
package app.events.details.listeners;

import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.EventDetailActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.api.ApiClient;

public class AlbumPhotoAddCallback implements Callback<JsonElement> {
    public final EventDetailActivity activity;
    public AlbumPhotoAddCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject image = (JsonObject) jsonResponse.getAsJsonObject().get("image");
            EventAlbumPhoto albumPhoto = new EventAlbumPhoto(image);
            activity.albumPhotos.add(albumPhoto);
            // The size check keeps a reply that arrives with no pending entry left from throwing
            // on remove(0).
            if (activity.pendingPhotoUris.size() > 0) activity.pendingPhotoUris.remove(0);
            // Skipped while the grid has no adapter; the cast requires any adapter that is set to
            // be a PhotoGridAdapter.
            if (EventDetailActivity.getPhotoListView(activity).getAdapter() != null) ((EventDetailActivity.PhotoGridAdapter) EventDetailActivity.getPhotoListView(activity).getAdapter()).notifyDataSetChanged();
        } else {
            // An unsuccessful reply still drains one pending entry, so a failed upload does not stay listed.
            if (activity.pendingPhotoUris.size() > 0) activity.pendingPhotoUris.remove(0);
            if (EventDetailActivity.getPhotoListView(activity).getAdapter() != null) ((EventDetailActivity.PhotoGridAdapter) EventDetailActivity.getPhotoListView(activity).getAdapter()).notifyDataSetChanged();
        }
    }
    @Override
    public void failure(RetrofitError retrofitError) {
        if (activity.pendingPhotoUris.size() > 0) activity.pendingPhotoUris.remove(0);
        if (EventDetailActivity.getPhotoListView(activity).getAdapter() != null) ((EventDetailActivity.PhotoGridAdapter) EventDetailActivity.getPhotoListView(activity).getAdapter()).notifyDataSetChanged();
    }
}
