/*
 * When the popup window is dismissed, this tells the popup that closing was requested and then
 * puts its close button back to the close icon on the grey rounded background.
 */
package app.createpost;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostPopup;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CreatePostPopup popup;

    public PopupDismissListener(CreatePostPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.onCloseRequested();
        // The view with this id in rootView must be an ImageView.
        ImageView closeButton = (ImageView) popup.rootView.findViewById(R.id.create_post_close_popup);
        closeButton.setImageResource(R.drawable.close_icon);
        closeButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey_ddd);
    }
}
