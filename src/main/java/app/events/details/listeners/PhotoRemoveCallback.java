package app.events.details.listeners;

import android.widget.Toast;

import com.fenroza.app.features.events.details.AlbumViewActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs after the server removes a photo. It drops the photo from the local list and moves the
 * viewer back one slide.
 */
public class PhotoRemoveCallback implements Callback {
    public final AlbumViewActivity activity;
    public final int position;

    public PhotoRemoveCallback(AlbumViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void success(Object object, Response response) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Photo Removed", 0).show();
        this.activity.photos.remove(this.position);
        // Removing the last photo leaves nothing to show, so the album screen closes.
        if (this.activity.photos.size() == 0) {
            this.activity.finish();
            return;
        }
        // Step back to the previous photo, staying on the first one if it was removed
        AlbumViewActivity albumViewActivity = this.activity;
        int i = this.position - 1;
        if (i == -1) {
            i = 0;
        }
        // Example: removing position 3 shows position 2. Removing position 0 stays at 0, which is
        // now the former second photo.
        albumViewActivity.position = i;
        this.activity.slideView.setPhotos(this.activity.photos, this.activity.position);
        this.activity.gridView.setAlbum(this.activity.photos);
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
