/*
 * Socket listener for a newly added room. Once the payload is known to name a partner user, it
 * moves the room to the top of the summary list on the UI thread and posts it on the event bus as
 * a RoomUpdate. When the room's last message came from another user and still has the SENT status,
 * it also tells the server over the socket that the message was delivered.
 */
package app.chat.listeners;

import app.api.model.RoomUpdate;

import app.model2.ChatRoom;
import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddedListener implements Emitter.Listener {
    public final MessageSummaryView host;

    public RoomAddedListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(Object... args) {
        // Returns before parsing when the host's list view is unavailable, since all the work is
        // posted to it.
        if (MessageSummaryView.getMessageList(host) == null) {
            return;
        }
        JSONObject object = (JSONObject) args[0];

        if (object == null) {
            return;
        }

        // Payloads without partner_user_id are ignored.
        if(!object.has("partner_user_id")) {return;}

        MessageSummaryView.getMessageList(host).post(() -> {
            // Checked when the posted task runs rather than on arrival; events are dropped while
            // the host's isRefreshing check is false.
            if (!MessageSummaryView.isRefreshing(host)) return;
            ChatRoom model = new ChatRoom(object);
            String updateRoomId = model.getRoomId();
            ArrayList<ChatRoom> adapterMessages = MessageSummaryView.getAdapter(host).items;
            // Removes at most one existing entry with the same room id so a re-added room is not
            // duplicated, e.g. a room at index 4 is removed and then reinserted at index 0.
            for (int i = 0; i < adapterMessages.size(); i++) {
                ChatRoom baseModel = adapterMessages.get(i);
                String roomId = baseModel.getRoomId();

                if (updateRoomId.equals(roomId)) {
                    adapterMessages.remove(i);
                    break;
                }
            }
            // The bus post goes out with the freshly parsed room before the list is redrawn.
            EventBus.getDefault().post(new RoomUpdate(model));
            adapterMessages.add(0, model);
            MessageSummaryView.getAdapter(host).notifyDataSetChanged();

            if (model.getLastMessage() != null) {
                String from = model.getLastMessage().getFromUserId();
                //send msg delivered on msg recieved
                if (!UserPrefs.isCurrentUser(from)) {
                    // Only a message from another user that is still marked SENT is acknowledged,
                    // so the user's own messages and ones past SENT get no delivery mark.
                    if (FirebaseChatMessage.SENT.equals(model.getLastMessage().getStatus())) {
                        try {
                            JSONObject markDelivered = new JSONObject();
                            markDelivered.put("message_id", model.getLastMessage().getId());
                            markDelivered.put("user_id", UserPrefs.getUserId());
                            // Without a socket the acknowledgement is skipped silently.
                            if (MessageSummaryView.getSocket(host) != null)
                                MessageSummaryView.getSocket(host).emit("mark_message_delivered", markDelivered);
                        } catch (JSONException e) {
                            // the delivery mark is skipped
                        }
                    }
                }
            }
        });
    }
}
