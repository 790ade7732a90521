/*
 * Handles a delivered event from the chat socket on the UI thread. For a message in the current
 * room, it searches the adapter from the newest end, marks the first id match DELIVERED unless it
 * is already SEEN, and refreshes the list.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

import app.model2.ChatMessage;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class MessageDeliveredListener implements Emitter.Listener {
    public final ChatActivity activity;

    public MessageDeliveredListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        activity.runOnUiThread(() -> {
            // Assumes the first argument is the event's JSONObject payload.
            final JSONObject json = (JSONObject) args[0];
            final ChatMessage message = new ChatMessage(json);
            if (!message.getRoomId().equals(ChatActivity.accessRoomId(activity))) {
                return;
            }
            final ChatMessageAdapter adapter = ChatActivity.accessEnsureAdapter(activity);
            for (int i = adapter.messages.size() - 1; i >= 0; i--) {
                final ChatMessage m = adapter.messages.get(i);
                // A message already SEEN is never set back to DELIVERED, even when the events
                // arrive out of order.
                if (m.getId().equals(message.getId()) && !ChatMessage.SEEN.equals(m.getStatus())) {
                    m.setStatus(ChatMessage.DELIVERED);
                    break;
                }
            }
            // Runs even when no message matched.
            adapter.notifyDataSetChanged();
        });
    }
}
