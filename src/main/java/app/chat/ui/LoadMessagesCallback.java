/*
 * Handles one page of chat history. It dismisses the loading view and re-enables sync whatever the
 * outcome. When ChatApi accepts the reply, it prepends each message to the adapter and records the
 * ids of unseen incoming messages. It then refreshes the list, asks the activity to mark those
 * messages seen, and reports a message-count event and the elapsed load time.
 */
package app.chat.ui;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ChatApi;
import app.model2.ChatMessage;
import app.session.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoadMessagesCallback implements Callback {
    public final ChatActivity activity;
    /**
     * Wall-clock time when the request was made; used to time the load.
     */
    public final long startTime;

    public LoadMessagesCallback(ChatActivity chatActivity, long currentTimeMillis) {
        this.activity = chatActivity;
        this.startTime = currentTimeMillis;
    }

    @Override
    public void success(Object o, Response response) {
        final JsonElement jsonResponse = (JsonElement) o;
        ChatActivity.accessLoadingPage(activity).dismiss();
        ChatActivity.accessSetSyncEnabled(activity, true);
        if (ChatApi.isPassed(jsonResponse)) {
            final JsonObject data = jsonResponse.getAsJsonObject();
            JsonArray chatArray = data.getAsJsonArray("messages");
            final ChatMessageAdapter adapter = ChatActivity.accessEnsureAdapter(activity);
            // Only a page that contains messages calls markLoading on the scroll listener; an
            // empty page leaves the listener as it was.
            if (chatArray.size() != 0) {
                ChatActivity.accessScrollListener(activity).markLoading();
            }
            int page = data.getAsJsonPrimitive("page").getAsInt();
            ChatActivity.accessSetLoadedPage(activity, page);
            for (int i = 0; i < chatArray.size(); i++) {
                try {
                    ChatMessage message = new ChatMessage(new JSONObject(chatArray.get(i).getAsJsonObject().toString()));
                    // Inserting each message at index 0 reverses the reply's order. For example,
                    // messages m1, m2, m3 end up as m3, m2, m1, ahead of any messages already
                    // loaded.
                    adapter.messages.add(0, message);
                    // Messages from other users that are not yet SEEN are queued for the
                    // markMessagesSeen call below.
                    if(!UserPrefs.isCurrentUser(message.getFromUserId())&& !message.getStatus().equals(ChatMessage.SEEN)) {
                        ChatActivity.accessUnseenMessageIds(activity).add(message.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
            ChatActivity.accessMarkMessagesSeen(activity);
            FenrozaApp.sendEventWithLabel("NEW_CHAT", "ONE_ON_ONE_CHAT_LOAD", String.valueOf(chatArray.size()));
            // For example, a start at 1000 ms and this line at 1450 ms give 450 ms.
            long time = System.currentTimeMillis() - startTime;
            FenrozaApp.sendTimingEvent(activity, "NEW_CHAT", "ONE_ON_ONE_CHAT_LOAD", time);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure, only the loading view and the sync flag are reset; the message list is
        // unchanged.
        ChatActivity.accessLoadingPage(activity).dismiss();
        ChatActivity.accessSetSyncEnabled(activity, true);
    }
}
