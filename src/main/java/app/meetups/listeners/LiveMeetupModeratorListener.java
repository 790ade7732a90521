/*
 * Reacts to moderator changes on the live meetup members screen: a positive status adds the
 * moderators card as an adapter header and refreshes the list, while zero or a negative status
 * does nothing.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupMembersActivity;
import com.fenroza.app.features.meetups.ModeratorsCard;

public class LiveMeetupModeratorListener implements ModeratorsCard.ModeratorsCardListener {

    public final LiveMeetupMembersActivity activity;

    public LiveMeetupModeratorListener(LiveMeetupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeratorChanged(int status) {

        if (status > 0) {

            activity.adapter.addHeader(activity.moderatorsCard);

            activity.adapter.notifyDataSetChanged();

        }
    }
}
