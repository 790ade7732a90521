/*
 * Links the album slide view to its hosting AlbumViewActivity. A swipe to a photo stores its index
 * in the activity, and reaching the last photo asks the activity to load the next page for the
 * current event.
 */
package app.events.details.listeners;

import android.content.Context;

import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.AlbumViewActivity;

import app.events.album.views.AlbumSlideView;

import java.util.List;

public class AlbumPagerAdapter extends AlbumSlideView {
    public final AlbumViewActivity activity;
    public AlbumPagerAdapter(AlbumViewActivity activity, Context context, List<EventAlbumPhoto> photos, int position) {
        super(context, photos, position);
        this.activity = activity;
    }
    /**
     * Both callbacks cast getContext(), so the context passed to the constructor must be an
     * AlbumViewActivity.
     */
    @Override
    public void onPhotoSelected(int position) {
        ((AlbumViewActivity) getContext()).position = position;
    }
    @Override
    public void onLastPhoto() {
        // No page is requested while the activity has no event.
        if (((AlbumViewActivity) getContext()).event != null) AlbumViewActivity.loadNextPage((AlbumViewActivity) getContext(), ((AlbumViewActivity) getContext()).event.id);
    }
}
