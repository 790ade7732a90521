package app.chat.ui;

import android.content.Context;

import com.fenroza.app.application.FenrozaApp;

import app.api.ChatApi;
import app.chat.listeners.ChatItemSelectionListener;
import app.popup.YesNoDialog;
import app.session.UserPrefs;

/**
 * Yes/no dialog for a row in the chat summary list. On yes it shows a toast, clears the room's
 * last message and unread count locally, resets the selection in the hosting list, and sends the
 * delete request, whose reply DeleteChatCallback handles.
 */
public class DeleteChatDialog extends YesNoDialog {
    public final MessageSummaryView thread;

    public DeleteChatDialog(MessageSummaryView thread, Context context) {
        super(context);
        this.thread = thread;
    }

    @Override
    public void onNo() {
        dismiss();
    }

    @Override
    public void onYes() {
        FenrozaApp.showShortToast(this.getContext(), "You've deleted the chat with " + MessageSummaryView.getPartnerName(thread));
        // Only the local room model changes here. The row shows it after the notifyDataSetChanged
        // below.
        MessageSummaryView.getRoom(thread).setLastMessage(null);
        MessageSummaryView.getRoom(thread).setUnreadCount(0);
        // The selection reset needs a listener on the row, and that listener must be a
        // ChatItemSelectionListener, or the cast fails.
        if (MessageSummaryView.getListener(thread) != null) {
            MessageSummaryView.ItemListener chatItemSelectionListener = MessageSummaryView.getListener(thread);
            MessageSummaryView.getPartnerUserId(thread);
            ChatItemSelectionListener selectionListener = (ChatItemSelectionListener) chatItemSelectionListener;
            // -1 matches no row position, so no row is drawn as selected after the refresh.
            app.chat.listeners.MessageSummaryView.getAdapter(selectionListener.host).selectedPosition = -1;
            app.chat.listeners.MessageSummaryView.getAdapter(selectionListener.host).notifyDataSetChanged();
        }
        // The request is sent after the local changes, and the dialog closes without waiting for
        // the reply.
        ChatApi.chatService.deleteChat(UserPrefs.getUserId(), MessageSummaryView.getRoomId(thread), new DeleteChatCallback(this));
        this.dismiss();
    }
}
