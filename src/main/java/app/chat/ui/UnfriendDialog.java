/*
 * Yes/no dialog for a chat summary row that unfriends the chat partner. On yes it shows a toast,
 * removes the partner's profile info from the hosting list and clears its selection, then sends
 * the unfriend request. UnfriendCallback handles the reply, and the local changes stay whatever it
 * says.
 */
package app.chat.ui;

import android.content.Context;

import com.fenroza.app.application.FenrozaApp;

import app.api.ApiClient;
import app.chat.listeners.ChatItemSelectionListener;
import app.popup.YesNoDialog;

public class UnfriendDialog extends YesNoDialog {
    public final MessageSummaryView thread;

    public UnfriendDialog(MessageSummaryView thread, Context context) {
        super(context);
        this.thread = thread;
    }

    @Override
    public void onNo() {
        dismiss();
    }

    @Override
    public void onYes() {
        FenrozaApp.showShortToast(getContext(), "You've unfriended " + MessageSummaryView.getPartnerName(thread) + "!");
        // These list updates run only when the row has a listener, and that listener must be a
        // ChatItemSelectionListener, or the cast fails.
        if (MessageSummaryView.getListener(thread) != null) {
            MessageSummaryView.ItemListener chatItemSelectionListener = MessageSummaryView.getListener(thread);
            String partnerUserId = MessageSummaryView.getPartnerUserId(thread);
            ChatItemSelectionListener selectionListener = (ChatItemSelectionListener) chatItemSelectionListener;
            // The removal is keyed by the partner's user id, read once above.
            app.chat.listeners.MessageSummaryView.removeProfileInfo(selectionListener.host, partnerUserId);
            // -1 clears the highlight before the list is redrawn.
            app.chat.listeners.MessageSummaryView.getAdapter(selectionListener.host).selectedPosition = -1;
            app.chat.listeners.MessageSummaryView.getAdapter(selectionListener.host).notifyDataSetChanged();
        }
        // The request is sent after the local changes, and the dialog closes without waiting for
        // the reply.
        ApiClient.apiService.unfriendUser(MessageSummaryView.getPartnerUserId(thread), new UnfriendCallback(this));
        this.dismiss();
    }
}
