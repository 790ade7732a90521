package app.chat.listeners;

import app.api.model.RoomUpdate;

import app.model2.LiveChatMessage;
import app.model2.ChatRoom;
import app.session.UserPrefs;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class MeetupMessageListener implements Emitter.Listener {
    public final MessageSummaryView host;

    public MeetupMessageListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(final Object... args) {
        if (MessageSummaryView.getMessageList(host) == null) {
            return;
        }
        JSONObject messageObject = (JSONObject) args[0];
        // A null payload is ignored before anything is posted.
        if (messageObject == null) {
            return;
        }

        MessageSummaryView.getMessageList(host).post(() -> {
            // Events before the first summary page loads are dropped.
            if (!MessageSummaryView.isRefreshing(host)) return;
            LiveChatMessage mess = new LiveChatMessage(messageObject);
            String roomId = mess.getRoomId();
            // position stays -1 and the list is unchanged when the room is not listed.
            int position = -1;
            ChatRoom messageModel = null;
            ArrayList<ChatRoom> messages = MessageSummaryView.getAdapter(host).items;
            for (int i = 0; i < messages.size(); i++) {
                ChatRoom model = messages.get(i);
                String room_id = model.getRoomId();
                if (roomId.equals(room_id)) {
                    position = i;
                    messageModel = model;
                    break;
                }
            }
            if (messageModel != null) {
                messageModel.setMeetupMessage(mess);
                // Unmuted rooms move to the top; muted rooms keep their position.
                if (!messageModel.isMuted()) {
                    // The user's own messages do not raise the unread count.
                    if (!UserPrefs.isCurrentUser(messageModel.getMeetupMessage().getFromUserId()))
                        messageModel.setUnreadCount(messageModel.getUnreadCount() + 1);
                    messages.remove(position);
                    messages.add(0, messageModel);
                    EventBus.getDefault().post(new RoomUpdate(messageModel));
                } else {
                    // The same object is written back at the same index.
                    messages.set(position, messageModel);
                }
            }
            MessageSummaryView.getAdapter(host).notifyDataSetChanged();
        });
    }
}
