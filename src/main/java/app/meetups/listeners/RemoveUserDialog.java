/*
 * Yes/no dialog from the live meetup menu listener: yes passes the meetup id and the first
 * selected item, cast to String, to launchWithStatus, then hides the context bar, refreshes the
 * expiry header and clears the message selection.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.popup.YesNoDialog;

import java.util.ArrayList;

public class RemoveUserDialog extends YesNoDialog {
    public final LiveMeetupMenuListener owner;
    public final ArrayList selectedItems;

    public RemoveUserDialog(LiveMeetupMenuListener owner, Context context, ArrayList selectedItems) {
        super(context);
        this.owner = owner;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onYes() {
        // Only the first selected item is used; the list must not be empty.
        LiveMeetupActivity.launchWithStatus(owner.activity, LiveMeetupActivity.getMeetupId(owner.activity), (String) this.selectedItems.get(0));
        owner.activity.contextMenuTopBar.hide();
        LiveMeetupActivity.updateExpiryHeader(owner.activity);
        LiveMeetupActivity.getMessagesAdapter(owner.activity).clearSelection();
    }

    @Override
    public void onNo() {
    }
}
