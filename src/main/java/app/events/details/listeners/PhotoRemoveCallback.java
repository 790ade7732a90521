/*
 * After a successful remove request, drops the photo at the stored position from the activity's
 * list. If no photos remain, the album closes; otherwise the previous photo is shown and the slide
 * and grid views are refreshed with the shortened list. A failure is ignored and changes nothing.
 */
package app.events.details.listeners;

import android.widget.Toast;

import com.fenroza.app.features.events.details.AlbumViewActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoRemoveCallback implements Callback {
    public final AlbumViewActivity activity;
    public final int position;

    public PhotoRemoveCallback(AlbumViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void success(Object object, Response response) {
        Toast.makeText(this.activity, "Photo Removed", Toast.LENGTH_SHORT).show();
        this.activity.photos.remove(this.position);
        if (this.activity.photos.size() == 0) {
            this.activity.finish();
            return;
        }
        // Step back to the previous photo, staying on the first one if it was removed
        int previousPosition = this.position - 1;
        // Removing position 3 shows position 2. Removing position 0 keeps position 0, which now
        // holds what was the second photo.
        if (previousPosition == -1) {
            previousPosition = 0;
        }
        this.activity.position = previousPosition;
        this.activity.slideView.setPhotos(this.activity.photos, this.activity.position);
        this.activity.gridView.setAlbum(this.activity.photos);
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
