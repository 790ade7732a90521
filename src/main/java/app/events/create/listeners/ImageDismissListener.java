/*
 * Only the image view is stored. Each dismissal sets it to the gray camera drawable, whichever
 * menu item, if any, was chosen.
 */
package app.events.create.listeners;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

/**
 * Restores the camera icon when the photo menu is dismissed
 */
public class ImageDismissListener implements PopupMenu.OnDismissListener {

    public final ImageView imageView;

    public ImageDismissListener(final CreateEventActivity activity, final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        imageView.setImageResource(R.drawable.camera_icon_gray);
    }
}
