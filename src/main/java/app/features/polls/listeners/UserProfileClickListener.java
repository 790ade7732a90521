/*
 * Click handler that opens the profile screen for the user id given at construction, starting it
 * from the tapped view's context.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class UserProfileClickListener implements View.OnClickListener {

    public final String userId;

    public UserProfileClickListener(PollsActivity pollsActivity, String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        UserProfileActivity.start(v.getContext(), userId);
    }

}
