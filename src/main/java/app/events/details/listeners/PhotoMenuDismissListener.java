/*
 * When the photo popup menu closes, however it was dismissed, the dots icon is set back to its
 * white drawable. Only the dots view is kept; the activity argument is not stored.
 */
package app.events.details.listeners;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.AlbumViewActivity;

public class PhotoMenuDismissListener implements PopupMenu.OnDismissListener {
    public final ImageView dotsView;

    public PhotoMenuDismissListener(AlbumViewActivity albumViewActivity, ImageView dotsView) {
        this.dotsView = dotsView;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        this.dotsView.setImageResource(R.drawable.dots_white);
    }
}
