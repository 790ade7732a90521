/*
 * Profile-picture listener that keeps the EditProfilePicActivity it was created for.
 */
package app.account.listeners;

import com.fenroza.app.features.account.AddProfilePicView;
import com.fenroza.app.features.account.EditProfilePicActivity;

/**
 * AddProfilePicView listener bound to an {@link EditProfilePicActivity}.
 */
public class EditProfilePicPhotoListener implements AddProfilePicView.ProfilePicListener {

    /**
     * Final reference to the screen whose pictures this listener serves.
     */
    public final EditProfilePicActivity activity;

    public EditProfilePicPhotoListener(EditProfilePicActivity activity) {
        this.activity = activity;
    }

}
