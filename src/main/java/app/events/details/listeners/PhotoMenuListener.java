/*
 * Handles the photo popup menu: "remove" calls performLoadPhoto and "report" calls
 * performFetchPhotoDetails, both with the activity's current position and this photo's id. Other
 * items do nothing. Every item returns false, which tells PopupMenu the click was not consumed.
 */
package app.events.details.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.events.details.AlbumViewActivity;

public class PhotoMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AlbumViewActivity activity;
    public final EventAlbumPhoto photo;

    public PhotoMenuListener(AlbumViewActivity activity, EventAlbumPhoto photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.remove:
                AlbumViewActivity.performLoadPhoto(this.activity, this.activity.position, this.photo.id);
                break;
            case R.id.report:
                AlbumViewActivity.performFetchPhotoDetails(this.activity, this.activity.position, this.photo.id);
                break;
        }
        return false;
    }
}
