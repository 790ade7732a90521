/*
 * Socket listener that marks a room in the summary list as having someone typing. On the UI thread
 * it finds the first entry with the event's room_id, sets its typing flag to true and redraws.
 */
package app.chat.listeners;

import app.model2.ChatRoom;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TypingStartListener implements Emitter.Listener {
    public final MessageSummaryView host;

    public TypingStartListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(final Object... args) {
        MessageSummaryView.getMessageList(host).post(() -> {
            JSONObject data = (JSONObject) args[0];
            String roomId;
            try {
                // A missing room_id throws JSONException, which is caught and logged, leaving
                // every row unchanged.
                roomId = data.getString("room_id");
                String roomid;
                ArrayList<ChatRoom> messages = MessageSummaryView.getAdapter(host).items;
                for (int i = 0; i < messages.size(); i++) {
                    ChatRoom model = messages.get(i);
                    roomid = model.getRoomId();

                    if (roomId.equals(roomid)) {
                        model.setTyping(true);
                        break;
                    }
                }
                // Redraws even when no room matched, e.g. for a room not yet loaded into the list.
                MessageSummaryView.getAdapter(host).notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
