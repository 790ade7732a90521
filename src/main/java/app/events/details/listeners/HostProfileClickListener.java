/*
 * Opens the event host's profile: the user's own account tab when the host is the current user,
 * otherwise the profile screen for the host id.
 */
package app.events.details.listeners;

import android.view.View;

import app.session.UserPrefs;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class HostProfileClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;

    public HostProfileClickListener(EventDetailActivity eventDetailActivity) {
        this.activity = eventDetailActivity;
    }

    @Override
    public void onClick(View view) {
        String userId = activity.event.host.id;
        if (UserPrefs.isCurrentUser(userId)) {
            UserAccountTabScreen.openTab(view.getContext());
        } else
            UserProfileActivity.start(view.getContext(), userId);
    }
}
