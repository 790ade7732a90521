/*
 * Socket listener for room updates. On the UI thread it replaces the matching summary entry with
 * the parsed room and re-sorts the list when the room's update timestamp changed. If the last
 * message came from another user and is still SENT, it tells the server over the socket that it
 * was delivered, then redraws.
 */
package app.chat.listeners;

import app.model2.ChatRoom;
import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUpdatedListener implements Emitter.Listener {
    public final MessageSummaryView host;

    public RoomUpdatedListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(Object... args) {
        MessageSummaryView.getMessageList(host).post(() -> {
            // Updates are ignored while the host's isRefreshing check is false.
            if (!MessageSummaryView.isRefreshing(host)) return;
            JSONObject data = (JSONObject) args[0];
            String roomId;
            ChatRoom model = new ChatRoom(data);
            String updateRoomId = model.getRoomId();
            ArrayList<ChatRoom> messages = MessageSummaryView.getAdapter(host).items;
            // Unlike a room-added event, an unknown room id is not inserted; only an existing
            // entry is replaced.
            for (int i = 0; i < messages.size(); i++) {
                ChatRoom messageModel = messages.get(i);
                roomId = messageModel.getRoomId();

                if (updateRoomId.equals(roomId)) {
                    messages.set(i, model);
                    // Sorting uses ChatRoom's natural ordering and runs only when the timestamp
                    // differs, so an update with an unchanged time keeps the row where it is.
                    if (!model.getUpdateAtTS().equals(messageModel.getUpdateAtTS())) {
                        Collections.sort(messages);
                    }
                    break;
                }
            }
            // The acknowledgement follows the loop unconditionally, so it runs even when no entry
            // matched.
            if (model.getLastMessage() != null) {
                String from = model.getLastMessage().getFromUserId();

                //send msg delivered on msg recieved
                if (!UserPrefs.isCurrentUser(from)) {

                    if (FirebaseChatMessage.SENT.equals(model.getLastMessage().getStatus())) {
                        try {
                            JSONObject markDelivered = new JSONObject();
                            markDelivered.put("message_id", model.getLastMessage().getId());
                            markDelivered.put("user_id", UserPrefs.getUserId());
                            // Skipped when there is no socket.
                            if (MessageSummaryView.getSocket(host) != null)
                                MessageSummaryView.getSocket(host).emit("mark_message_delivered", markDelivered);
                        } catch (JSONException e) {
                            // the delivery mark is skipped
                        }
                    }
                }
            }
            MessageSummaryView.getAdapter(host).notifyDataSetChanged();
        });
    }
}
