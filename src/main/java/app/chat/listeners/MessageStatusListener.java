/*
 * Socket listener that applies a message-status change to the conversation summary. On the list's
 * UI thread it finds the room whose last message matches the event's room id and message id, sets
 * that message's status and redraws the list.
 */
package app.chat.listeners;

import app.model2.ChatRoom;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStatusListener implements Emitter.Listener {
    public final MessageSummaryView host;

    public MessageStatusListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(final Object... args) {
        // Posted to the list view so the adapter items are read and changed on the UI thread.
        MessageSummaryView.getMessageList(host).post(() -> {
            JSONObject data = (JSONObject) args[0];
            String roomId;
            String messageId;
            String message_status;
            try {
                // A missing room_id, _id or status throws JSONException, which is caught below, so
                // no row changes.
                roomId = data.getString("room_id");
                messageId = data.getString("_id");
                message_status = data.getString("status");
                String roomid;
                ArrayList<ChatRoom> messages = MessageSummaryView.getAdapter(host).items;
                for (int i = 0; i < messages.size(); i++) {
                    ChatRoom model = messages.get(i);
                    roomid = model.getRoomId();

                    String msgid = null;
                    // Rooms with no last message are skipped; only a match on both room id and
                    // last-message id updates a status, so an event for a message that is no
                    // longer the last changes nothing.
                    if (model.getLastMessage() != null) {
                        msgid = model.getLastMessage().getId();

                        if (roomId.equals(roomid) && msgid.equals(messageId)) {
                            model.getLastMessage().setStatus(message_status);
                            break;
                        }
                    }
                }
                // Redraws even when no room matched.
                MessageSummaryView.getAdapter(host).notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
