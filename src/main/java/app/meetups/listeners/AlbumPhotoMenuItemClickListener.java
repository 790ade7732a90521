/*
 * Turns a choice in a photo's popup menu into an album action. Remove and report each call the
 * matching static method on MeetupAlbumViewActivity with the activity, its current pager index and
 * this photo's id.
 */
package app.meetups.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

public class AlbumPhotoMenuItemClickListener implements PopupMenu
        .OnMenuItemClickListener {
    private final EventAlbumPhoto photo;
    private final MeetupAlbumViewActivity activity;

    public AlbumPhotoMenuItemClickListener(MeetupAlbumViewActivity
                                               activity, EventAlbumPhoto photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.remove:
                MeetupAlbumViewActivity.
                        runRemovePhoto(activity,
                                activity.currentIndex,
                                photo.id);
                break;
            case R.id.report:
                MeetupAlbumViewActivity.reportPhoto(activity, activity.currentIndex,
                        photo.id);
                break;

            // Any other item id does nothing.
            default:
                break;
        }
        // Returns false for every item, so the click is never reported as consumed.
        return false;
    }
}
