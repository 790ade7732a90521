/*
 * Handles taps on a profile picture's remove control. For a picture with an id for which
 * isFacebookPicture is false, it asks the edit activity to remove it and returns the slot to its
 * add-new state.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.account.AddProfilePicView;
import com.fenroza.app.features.account.EditProfilePicActivity;

public class ProfilePicRemoveClickListener implements View.OnClickListener {

    public final AddProfilePicView view;

    public ProfilePicRemoveClickListener(AddProfilePicView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (AddProfilePicView.getListener(view) != null) {
            if (AddProfilePicView.getPictureId(view) != null
                    && !AddProfilePicView.isFacebookPicture(view)) {
                // The activity comes from the view's listener, which the cast assumes is an
                // EditProfilePicPhotoListener.
                EditProfilePicActivity.removePicture(((EditProfilePicPhotoListener)
                                AddProfilePicView.getListener(view)).activity,
                        AddProfilePicView.getPictureId(view));
                // Hiding the remove, checkbox and picture views while showing the add action
                // leaves the slot empty and ready for a new picture.
                view.removeView.setVisibility(View.GONE);
                view.checkboxView.setVisibility(View.GONE);
                view.pictureView.setVisibility(View.GONE);
                view.findViewById(R.id.action_add_new).setVisibility(View.VISIBLE);
            }
        }

    }
}
