/*
 * Loads the signed-in user's profile into UserAccountActivity. From the first user in a success
 * reply it stores the picture URL, shows it in the avatar and binds the user's details. It then
 * rebuilds the header, starts loading posts and saves the verified flag.
 */
package app.account.listeners;

import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.UserAccountActivity;

import app.image.ImageLoader;
import app.model2.BasePagedModel;
import app.session.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfilePictureCallback implements Callback<BasePagedModel<List<User>>> {
    public final UserAccountActivity activity;
    public final CircularImageView avatarView;

    public UserProfilePictureCallback(UserAccountActivity activity, CircularImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void success(BasePagedModel<List<User>> listBasePagedModel, Response response) {
        if (listBasePagedModel.getStatus()) {
            List<User> users = listBasePagedModel.getData();
            // Only the first user is used. An empty list, or a false status, changes nothing on
            // screen.
            if (!users.isEmpty()) {
                activity.currentUser = users.get(0);
                String profilePictureUrl = activity.currentUser.profilePicture;
                // The URL is saved to preferences before the image loads, so other screens can
                // read it without this request.
                AppPrefs.saveProfilePicture(profilePictureUrl);
                ImageLoader.loadUrl(activity, profilePictureUrl, avatarView);
                // currentUser is assigned before these calls, so the binding, header and post
                // loading all see the new user.
                activity.bindUserDetails();
                UserAccountActivity.getAdapter(activity).appendItems(new ArrayList<>());
                activity.buildHeader();
                activity.loadPosts();

                // The verified flag is committed on its own, apart from the earlier
                // profile-picture save.
                AppPrefs.editor.putBoolean("KEY_IS_VERIFIED", activity.currentUser.isVerified()).commit();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
