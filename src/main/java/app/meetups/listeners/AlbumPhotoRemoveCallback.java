/*
 * Handles the server reply to removing a photo from the album screen. On a success response it
 * drops the photo at the stored position from the activity's list. If that empties the list it
 * finishes the album; otherwise it moves the selection back one place and refreshes the pager,
 * grid and photo count. A failed request only shows a toast.
 */
package app.meetups.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumPhotoRemoveCallback implements Callback {

    private final MeetupAlbumViewActivity activity;
    private final int position;

    public AlbumPhotoRemoveCallback(MeetupAlbumViewActivity
                                                   activity,
                                         int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // A reply that is not a success response leaves the list and the views unchanged and shows
        // no message.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            //remove the photo and refresh
            FenrozaApp.showShortToast(activity.getApplicationContext(),
                    "Photo Removed");
            activity.photos.remove(position);

            //set the new position
            if (activity.photos.size() == 0) {
                MeetupAlbumViewActivity.runFinishWithAlbum(activity);
            } else {
                // Steps back one photo, clamped at 0: removing position 3 selects 2, and removing
                // position 0 selects 0.
                int previousIndex = position - 1;
                activity.currentIndex = previousIndex == -1 ? 0 : previousIndex;
                activity.pagerView.setPhotos(activity.photos, activity.currentIndex);
                activity.gridView.setAlbum(activity.photos);
                activity.totalPhotos = activity.photos.size();
                activity.photoCountView.setText(activity.totalPhotos + " " +
                        "photos");
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        FenrozaApp.showShortToast(activity.getApplicationContext(),
                "Could not remove photo");
    }
}
