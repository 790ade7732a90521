/*
 * Retrofit callback for the user profile request. A successful response with at least one user
 * replaces the screen's user with the first entry, saves and shows its picture, and refreshes the
 * profile details. It then rebuilds the list sections before loading the user's feed. Failures,
 * unsuccessful statuses and empty lists change nothing.
 */
package app.chat.listeners;

import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import app.image.ImageLoader;
import app.model2.BasePagedModel;
import app.session.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePictureCallback implements Callback {

    public final UserAccountTabScreen screen;
    public final CircularImageView avatarView;

    public ProfilePictureCallback(final UserAccountTabScreen screen,
                                  final CircularImageView avatarView) {
        this.screen = screen;
        this.avatarView = avatarView;
    }

    @Override
    public void success(Object o, Response response) {
        // Unchecked cast: the body must be a BasePagedModel, otherwise it throws
        // ClassCastException.
        BasePagedModel<List<User>> resp = (BasePagedModel<List<User>>)o;
        if(resp.getStatus()) {
            List<User> data = resp.getData();
            if(!data.isEmpty()) {
                UserAccountTabScreen.setUser(screen, data.get(0));
                // The URL is read back from the stored user, so the preference and the avatar view
                // get the same value.
                String avatarUrl = UserAccountTabScreen.getUser(screen).profilePicture;
                UserPrefs.saveProfilePicture(avatarUrl);
                ImageLoader.loadUrl(screen.getContext(), avatarUrl, avatarView);
                UserAccountTabScreen.refreshProfileDetails(screen);

                UserAccountTabScreen.getAdapter(screen).appendItems(new ArrayList());
                UserAccountTabScreen.buildSections(screen);
                UserAccountTabScreen.loadUserFeed(screen);

                // The verified flag is written with commit, which saves synchronously on the
                // calling thread.
                UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", UserAccountTabScreen.getUser(screen).isVerified()).commit();
            }

        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
