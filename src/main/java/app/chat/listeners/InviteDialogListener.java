/*
 * Dialog callback for an invite prompt: on the call-to-action it builds a share message from the
 * header bar's context, starts sharing through a share click listener, then dismisses the dialog.
 */
package app.chat.listeners;

import android.content.Context;

import com.fenroza.app.features.account.MessageDialogFragment;
import com.fenroza.app.features.tabscreen.TabScreenHeaderBar;

import app.image.ShareHelper;

public class InviteDialogListener extends MessageDialogFragment.Callback2 {

    public final TabScreenHeaderBar headerBar;

    public InviteDialogListener(final TabScreenHeaderBar headerBar) {
        this.headerBar = headerBar;
    }

    @Override
    public void onCtaClicked(MessageDialogFragment dialogFragment) {
        Context context = headerBar.getContext();
        String message = ShareHelper.buildShareMessage(context);
        // The share listener is triggered directly by calling onClick with a null view, since no
        // view was clicked here; the two strings are passed through as labels.
        new ShareHelper.ShareClickListener(context,
                message, "Invite_Via_Whatsapp on Invite to Unlock Popup",
                "Invite on Invite to Unlock Popup (No Whatsapp Case)").onClick(null);
        // Dismissal happens after sharing has been started, using the dialog passed into this
        // call.
        dialogFragment.dismiss();
    }
}
