/*
 * When the photo popup menu is dismissed, puts the white dots drawable back on the ImageView
 * passed to the constructor.
 */
package app.meetups.listeners;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

public class AlbumPopupDismissListener implements PopupMenu.OnDismissListener {

    private final ImageView imageView;

    public AlbumPopupDismissListener(MeetupAlbumViewActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        imageView.setImageResource(R.drawable.dots_white);
    }
}
