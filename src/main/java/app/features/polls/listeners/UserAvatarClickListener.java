/*
 * Click listener for the avatar on the user-topic polls screen. When UserPrefs.isCurrentUser
 * accepts the activity's userId it opens the account tab; otherwise it opens that user's profile.
 * It reaches the activity through the UserTopicUserCallback that created it.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.session.UserPrefs;

public class UserAvatarClickListener implements View.OnClickListener {
    public final UserTopicUserCallback parent;

    public UserAvatarClickListener(UserTopicUserCallback userTopicUserCallback) {
        parent = userTopicUserCallback;

    }

    @Override
    public void onClick(View view) {

        if (UserPrefs.isCurrentUser(parent.activity.userId)) {
            UserAccountTabScreen.openTab(parent.activity);
        }
        else {
            UserProfileActivity.start(parent.activity, parent.activity.userId);
        }


    }
}
