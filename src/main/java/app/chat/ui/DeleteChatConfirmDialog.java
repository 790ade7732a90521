/*
 * Yes/no dialog on the open chat screen that deletes the whole conversation. On yes it first
 * empties the shown messages and clears the locally stored chat for the room, then sends the
 * delete request to the server. DeleteChatDialogCallback handles the reply and only shows a toast
 * on failure, so the local clearing stays as it is whatever the server answers.
 */
package app.chat.ui;

import android.content.Context;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;

import app.api.ChatApi;
import app.popup.YesNoDialog;
import app.session.UserPrefs;

import java.util.ArrayList;

public class DeleteChatConfirmDialog extends YesNoDialog {
    public final ChatActivity activity;

    public DeleteChatConfirmDialog(ChatActivity chatActivity, Context context) {
        super(context);
        this.activity = chatActivity;
    }

    @Override
    public void onNo() {
        dismiss();
    }

    @Override
    public void onYes() {
        ChatMessageAdapter chatAdapter = ChatActivity.accessEnsureAdapter(activity);
        // A fresh empty list replaces the messages, and notifyDataSetChanged then redraws the
        // screen as empty.
        chatAdapter.messages = new ArrayList<>();
        chatAdapter.notifyDataSetChanged();
        FenrozaApp.showShortToast(this.activity, "You've deleted this chat");
        // Local storage is cleared before the server confirms anything.
        AppUtils.clearChat(ChatActivity.accessRoomId(activity));
        ChatApi.chatService.deleteChat(UserPrefs.getUserId(), ChatActivity.accessRoomId(activity), new DeleteChatDialogCallback(this));

        this.dismiss();
    }
}
