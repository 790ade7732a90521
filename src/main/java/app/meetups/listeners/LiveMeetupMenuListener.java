/*
 * Handles the copy, delete, remove-sender and reply actions of the live meetup's context bar for
 * the selected messages. Each action first records an analytics event. Copy and reply act at once
 * through the activity. Delete and remove build a confirmation dialog, size its icon to iconSize
 * and fill in its texts, and leave the real work to DeleteMessagePopup and RemoveUserDialog.
 */
package app.meetups.listeners;

import android.view.ViewGroup;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.ContextMenuTopBar;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import java.util.ArrayList;

public class LiveMeetupMenuListener implements ContextMenuTopBar.ContextMenuTopBarListener {
    public final LiveMeetupActivity activity;
    /**
     * Pixel size applied to both the width and the height of the dialog icons.
     */
    public final int iconSize;

    public LiveMeetupMenuListener(LiveMeetupActivity activity, int iconSize) {
        this.activity = activity;
        this.iconSize = iconSize;
    }

    public void copyMessage() {
        AppUtils.trackEvent("Copy_Meetup_Msg");
        LiveMeetupActivity.copySelectedText(activity);
        LiveMeetupActivity.updateExpiryHeader(activity);
    }

    /**
     * Nothing is deleted here; the dialog's yes button does the deletion.
     */
    public void deleteMessage() {
        AppUtils.trackEvent("Delete_Meetup_Msg");
        DeleteMessagePopup dialog = new DeleteMessagePopup(this, activity);
        dialog.icon.setImageResource(R.drawable.ic_context_top_bar_delete);
        ViewGroup.LayoutParams layoutParams = dialog.icon.getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        dialog.icon.setLayoutParams(layoutParams);
        // The title is plural only when more than one message is selected.
        if (LiveMeetupActivity.getMessagesAdapter(activity).selectedCount > 1) {
            dialog.titleText.setText("Delete messages");
        } else {
            dialog.titleText.setText("Delete message");
        }
        dialog.messageText.setText("Are you sure you want to delete?");
        dialog.yesText.setText("DELETE");
        dialog.noText.setText("CANCEL");
        dialog.show();
    }

    public void removeUser() {
        AppUtils.trackEvent("Remove_Meetup_User");
        // Sender data is a list indexed by User constants; the texts below use only its first-name
        // entry.
        ArrayList<String> senderData = LiveMeetupActivity.getMessagesAdapter(activity).getSelectedSenders();
        RemoveUserDialog dialog = new RemoveUserDialog(this, activity, senderData);
        dialog.icon.setImageResource(R.drawable.ic_context_top_bar_remove);
        ViewGroup.LayoutParams layoutParams = dialog.icon.getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        dialog.icon.setLayoutParams(layoutParams);
        dialog.titleText.setText("Remove " + senderData.get(User.INDEX_USER_FIRST_NAME));
        dialog.messageText.setText(
                senderData.get(User.INDEX_USER_FIRST_NAME)
                        + " will not be able to re-join this chat. All his messages will be deleted.");
        dialog.yesText.setText("REMOVE");
        dialog.noText.setText("CANCEL");
        dialog.show();
    }

    @Override
    public void replyMessage() {
        AppUtils.trackEvent("Reply_Meetup_Msg");
        LiveMeetupActivity.showReplyToView(activity);
    }
}
