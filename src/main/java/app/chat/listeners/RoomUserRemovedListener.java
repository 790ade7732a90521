/*
 * Socket listener that removes a room from the summary list on the UI thread when the event says
 * the current user was removed from it. Removal of any other user leaves the list unchanged.
 */
package app.chat.listeners;

import app.model2.ChatRoom;
import app.session.UserPrefs;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserRemovedListener implements Emitter.Listener {
    public final MessageSummaryView host;

    public RoomUserRemovedListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(final Object... args) {
        MessageSummaryView.getMessageList(host).post(() -> {
            JSONObject data = (JSONObject) args[0];
            String roomId;
            try {
                // A missing room_id or remove_user_id throws JSONException, which is caught below
                // and only logged.
                roomId = data.getString("room_id");

                String roomid;
                ArrayList<ChatRoom> messages = MessageSummaryView.getAdapter(host).items;
                for (int i = 0; i < messages.size(); i++) {
                    ChatRoom model = messages.get(i);
                    roomid = model.getRoomId();

                    // Stops at the first matching room whether or not it was removed;
                    // remove_user_id is read only once a room matches.
                    if (roomId.equals(roomid)) {
                        if (UserPrefs.isCurrentUser(data.getString("remove_user_id"))) {
                            messages.remove(i);
                            // Redraws only when an entry was actually removed.
                            MessageSummaryView.getAdapter(host).notifyDataSetChanged();
                        }
                        break;

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
