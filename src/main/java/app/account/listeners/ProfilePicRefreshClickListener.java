/*
 * Refresh button on a profile picture slot: for a Facebook picture with a listener attached, it
 * asks the edit activity to reload pictures and switches the slot to its loader.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.account.AddProfilePicView;
import com.fenroza.app.features.account.EditProfilePicActivity;

public class ProfilePicRefreshClickListener implements View.OnClickListener {
    public final AddProfilePicView picView;

    public ProfilePicRefreshClickListener(AddProfilePicView view) {
        this.picView = view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener there is no activity to reload from, and pictures not from Facebook
        // are left as they are.
        if(AddProfilePicView.getListener(picView) !=null && AddProfilePicView.isFacebookPicture(picView)) {
            // The cast assumes the slot's listener is an EditProfilePicPhotoListener, whose
            // activity is the screen that reloads.
            EditProfilePicActivity.reloadPictures(((EditProfilePicPhotoListener) AddProfilePicView.getListener(picView)).activity);
            picView.pictureView.setImageResource(R.color.transparent);
            picView.refreshView.setVisibility(View.GONE);
            picView.showLoader();
        }
    }
}
