package app.events.details.listeners;

import android.content.Context;

import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.AlbumViewActivity;

import app.events.album.views.AlbumSlideView;

import java.util.List;

/**
 * Pager that records the shown photo index in the activity.
 */
public class AlbumPagerAdapter extends AlbumSlideView {
    public final AlbumViewActivity activity;
    public AlbumPagerAdapter(AlbumViewActivity activity, Context context, List<EventAlbumPhoto> photos, int position) {
        super(context, photos, position);
        this.activity = activity;
    }
    @Override
    public void onPhotoSelected(int position) {
        activity.position = position;
    }
    @Override
    public void onLastPhoto() {
        if (activity.event != null) AlbumViewActivity.loadNextPage(activity, activity.event.id);
    }
}
