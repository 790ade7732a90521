/*
 * Confirmation dialog for deleting chat messages. Yes deletes the selected messages of the live
 * meetup and resets the selection UI, and no leaves everything as it was.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.popup.YesNoDialog;

public class DeleteMessagePopup extends YesNoDialog {
    public final LiveMeetupMenuListener menuListener;

    public DeleteMessagePopup(LiveMeetupMenuListener menuListener, Context context) {
        super(context);
        this.menuListener = menuListener;
    }

    @Override
    public void onNo() {
        // Do nothing on cancel
    }

    @Override
    public void onYes() {
        // The selected ids are read here, before clearSelection at the end empties them, so these
        // steps must keep this order.
        LiveMeetupActivity.deleteMessages(menuListener.activity, LiveMeetupActivity.getMeetupId(menuListener.activity), LiveMeetupActivity.getMessagesAdapter(menuListener.activity).getSelectedIds());
        menuListener.activity.contextMenuTopBar.hide();
        LiveMeetupActivity.updateExpiryHeader(menuListener.activity);
        LiveMeetupActivity.getMessagesAdapter(menuListener.activity).clearSelection();
    }
}
