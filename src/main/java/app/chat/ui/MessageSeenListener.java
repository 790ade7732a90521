/*
 * Handles a seen event from the chat socket on the UI thread. For a message in the current room,
 * it searches the adapter from the newest end, sets the first id match to SEEN whatever its
 * status, and refreshes the list.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

import app.model2.ChatMessage;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class MessageSeenListener implements Emitter.Listener {
    public final ChatActivity activity;

    public MessageSeenListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        activity.runOnUiThread(() -> {
            final JSONObject json = (JSONObject) args[0];
            final ChatMessage message = new ChatMessage(json);
            // Calling equals on the activity's room id means a payload with no room id is skipped
            // rather than throwing.
            if (!ChatActivity.accessRoomId(activity).equals(message.getRoomId())) {
                return;
            }
            final ChatMessageAdapter adapter = ChatActivity.accessEnsureAdapter(activity);
            for (int i = adapter.messages.size() - 1; i >= 0; i--) {
                final ChatMessage m = adapter.messages.get(i);
                if (m.getId().equals(message.getId())) {
                    m.setStatus(ChatMessage.SEEN);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        });
    }
}
