/*
 * On click, opens the profile for the stored user id using the clicked view's context. The
 * activity passed to the constructor is not kept.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class PollsAuthorClickListener implements View.OnClickListener {

    public final String userId;

    public PollsAuthorClickListener(PollsActivity activity, String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        UserProfileActivity.start(view.getContext(), userId);
    }

}
