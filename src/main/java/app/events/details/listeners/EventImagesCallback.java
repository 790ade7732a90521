package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.EventDetailActivity;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends fetched images to albumPhotos without clearing earlier entries, then shows the grid.
 */
public class EventImagesCallback implements Callback<v> {
    public final EventDetailActivity activity;
    public EventImagesCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(v jsonResponse, Response response) {
        s images = jsonResponse.f().a.get("images").e();
        // With no images, the grid keeps its current adapter and visibility.
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                x imageJson = (x) images.get(i);
                EventAlbumPhoto albumPhoto = new EventAlbumPhoto(imageJson);
                activity.albumPhotos.add(albumPhoto);
            }
            EventDetailActivity.getPhotoGrid(activity).setAdapter(activity.new PhotoGridAdapter(null));
            EventDetailActivity.getPhotoGrid(activity).setVisibility(View.VISIBLE);
        }
        // The count comes from "total" rather than from the number of images, so it runs even when
        // none came back.
        EventDetailActivity.setPhotoCount(activity, ((z) jsonResponse.f().a.get("total")).d());
    }
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
