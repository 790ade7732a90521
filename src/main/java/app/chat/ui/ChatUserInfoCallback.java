/*
 * Handles the reply to the other user's info request. On success it takes the first entry of the
 * users array as the activity's user data, builds a User from it, sets blocked_by, binds the
 * header, subscribes to status updates and applies the blocked state. When chat_status is not the
 * APPROVED label, it hides the delete-chat and block buttons.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.chat.ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;
import app.model.RequestState;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatUserInfoCallback implements Callback {
    public final ChatActivity activity;

    public ChatUserInfoCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject data = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonArray users = data.getAsJsonArray("users");
            if (users != null) {
                // Only index 0 is read, so an empty users array throws here.
                ChatActivity.accessSetUserObserver(activity, users.get(0).getAsJsonObject());
                ChatActivity.accessSetUser(activity, new User(ChatActivity.accessUserObserver(activity)));
                // blocked_by is set before applyBlockedState runs below, so that call sees the new
                // value.
                ChatActivity.accessSetBlockedByUserId(activity, ChatActivity.accessUserObserver(activity).getAsJsonPrimitive("blocked_by").getAsString());
                // chat_status is read here but acted on only after the header, status subscription
                // and blocked state are set up.
                String chatStatus = ChatActivity.accessUserObserver(activity).getAsJsonPrimitive("chat_status").getAsString();
                ChatActivity.accessBindUserInfo(activity);
                ChatActivity.accessSubscribeStatus(activity);
                ChatActivity.applyBlockedState(activity);
                if (!RequestState.APPROVED.label.equals(chatStatus)) {
                    ChatActivity.accessDeleteChatButton(activity).setVisibility(View.GONE);
                    ChatActivity.accessBlockUserButton(activity).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
