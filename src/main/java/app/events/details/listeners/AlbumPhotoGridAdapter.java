/*
 * Links the album grid to its AlbumViewActivity. Tapping a photo records its index in the
 * activity, brings the slide view to the front, moves the pager to that photo and toggles the
 * activity's selection state. Reaching the last photo loads the next page for the event.
 */
package app.events.details.listeners;

import android.content.Context;

import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.AlbumViewActivity;

import app.events.album.views.EventAlbumGridView;

import java.util.List;

public class AlbumPhotoGridAdapter extends EventAlbumGridView {
    public final AlbumViewActivity activity;
    public AlbumPhotoGridAdapter(AlbumViewActivity activity, Context context, List<EventAlbumPhoto> photos) {
        super(context, photos);
        this.activity = activity;
    }
    @Override
    public void onPhotoSelected(int position) {
        activity.position = position;
        activity.fragmentContainer.bringChildToFront(activity.slideView);
        // The pager is moved only when the slide view is not already on the tapped photo.
        if (activity.slideView.position != activity.position) {
            activity.slideView.position = activity.position;
            activity.slideView.pager.setCurrentItem(activity.slideView.position);
        }
        AlbumViewActivity.performToggleSelection(activity);
    }
    @Override
    public void onLastPhoto() {
        if (activity.event != null) AlbumViewActivity.loadNextPage(activity, activity.event.id);
    }
}
