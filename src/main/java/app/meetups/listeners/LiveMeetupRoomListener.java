package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Forwards selection changes to the activity. shouldShow goes to showContextMenuTopBar, and the two
 * counts go to updateContextMenu.
 */
public class LiveMeetupRoomListener implements MeetupChatAdapter.SelectionListener {

    public final LiveMeetupActivity activity;

    public LiveMeetupRoomListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean shouldShow) {
        LiveMeetupActivity.showContextMenuTopBar(activity, shouldShow);
    }

    @Override
    public void onTagsChanged(int selectedCount, int newTagsCount) {
        LiveMeetupActivity.updateContextMenu(activity, selectedCount, newTagsCount);
    }

}
