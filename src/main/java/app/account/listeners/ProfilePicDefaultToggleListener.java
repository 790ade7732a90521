/*
 * Handles taps on a profile picture's default checkbox by flipping whether that picture is the
 * default and updating the checkbox image. Taps do nothing until the view has both a listener and
 * a picture id.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.AddProfilePicView;
import com.fenroza.app.features.account.EditProfilePicActivity;

public class ProfilePicDefaultToggleListener implements View.OnClickListener {
    public final AddProfilePicView picView;

    public ProfilePicDefaultToggleListener(AddProfilePicView view) {
        this.picView = view;
    }

    @Override
    public void onClick(View v) {
        if(AddProfilePicView.getListener(picView) !=null && AddProfilePicView.getPictureId(picView) !=null) {
            // A picture that is not default and can be removed becomes default, and the activity
            // is told first. The cast assumes the listener is an EditProfilePicPhotoListener.
            if (!AddProfilePicView.isDefaultPicture(picView) && AddProfilePicView.isRemovable(picView)) {
                EditProfilePicActivity.makeDefaultPicture(((EditProfilePicPhotoListener) AddProfilePicView.getListener(picView)).activity, AddProfilePicView.getPictureId(picView));
            } else if (!AddProfilePicView.isRemovable(picView)){
                FenrozaApp.showShortToast(picView.getContext(), "Profile picture is mandatory.");
                return;
            }

            // Reached only for a removable picture: a non-default one becomes default, and a
            // default one becomes non-default without the activity being told.
            AddProfilePicView.setDefaultPicture(picView, !AddProfilePicView.isDefaultPicture(picView));
            // Reads the flag after the flip, so the image matches the new state.
            picView.checkboxView.setImageResource(AddProfilePicView.isDefaultPicture(picView) ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected);
        }
    }
}
