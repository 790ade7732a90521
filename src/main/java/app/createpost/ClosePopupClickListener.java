package app.createpost;

import android.widget.ImageView;

import com.fenroza.app.features.posts.create.CreatePostPopup;

/**
 * The click listener of the create-post popup's close button: a PopupCloseToggleListener, which
 * flips the button and opens or closes the popup's choices.
 */
public class ClosePopupClickListener extends PopupCloseToggleListener {

    public ClosePopupClickListener(CreatePostPopup popup, ImageView closeButton) {
        super(popup, closeButton);
    }
}
