/*
 * Yes/no dialog that confirms unfriending the chat partner. On yes it shows a toast, removes the
 * room locally and closes the chat. It then emits an un_friend socket event with the room and both
 * user ids when a socket exists, sends the unfriend request to the API and dismisses itself. On no
 * it only dismisses.
 */
package app.chat.ui;

import android.content.Context;

import com.crashlytics.android.core.CrashlyticsCore;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;

import app.api.ApiClient;
import app.popup.YesNoDialog;
import app.session.UserPrefs;
import app.dialog.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnfriendConfirmDialog extends YesNoDialog {
    public final ChatActivity chatActivity;

    public UnfriendConfirmDialog(ChatActivity chatActivity, Context context) {
        super(context);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onYes() {
        FenrozaApp.showShortToast(chatActivity, new StringBuilder().append("You've unfriended ").append(ChatActivity.accessUserFirstName(chatActivity)).append("!").toString());
        AppUtils.removeRoom(ChatActivity.accessRoomId(chatActivity));
        // The activity is finished before the socket event and API request, but its room and user
        // ids are still read from it afterwards.
        chatActivity.finish();
        try {
            JSONObject json = new JSONObject();
            json.put("room_id", ChatActivity.accessRoomId(chatActivity));
            json.put("from_user_id", UserPrefs.getUserId());
            json.put("to_user_id", ChatActivity.accessOtherUserId(chatActivity));
            if(ChatActivity.accessSocket(chatActivity)!=null) {
                ChatActivity.accessSocket(chatActivity).emit("un_friend", json);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }
        ApiClient.apiService.unfriendUser(ChatActivity.accessOtherUserId(chatActivity), new ChatRoomCallback(this));
        dismiss();
    }

    @Override
    public void onNo() {
        dismiss();
    }
}
