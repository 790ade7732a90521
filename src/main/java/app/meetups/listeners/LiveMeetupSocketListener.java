/*
 * Takes chat messages pushed over the socket and merges them into the live meetup's list. A
 * message is dropped when the payload is null, the screen is inactive or the room differs.
 * Otherwise a copy already shown with the same uuid is replaced, or else the message is added.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.model2.LiveChatMessage;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class LiveMeetupSocketListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public LiveMeetupSocketListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // All the work, including the payload cast, runs on the UI thread, so the adapter and the
        // views are changed only there.
        activity.runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            if (data == null) {
                return;
            }
            if (!LiveMeetupActivity.isActive(activity)) {
                return;
            }
            LiveChatMessage chatMessage = new LiveChatMessage(data);
            if (!LiveMeetupActivity.getRoomId(activity).equals(chatMessage.getRoomId())) {
                return;
            }
            // Replace a matching message among the most recent ones, otherwise add it
            if (chatMessage.getUuid().length() > 0) {
                // Reached only when the uuid is not empty; a message with an empty uuid is neither
                // replaced nor added.
                MeetupChatAdapter adapter = LiveMeetupActivity.getMessagesAdapter(activity);
                int itemCount = adapter.items.size();
                boolean alreadyThere = false;
                // Checks at most the 49 newest items, from the end: with 100 items j runs from 99
                // down to 51, and with 10 items all ten are checked.
                for (int j = itemCount - 1; j > Math.max(-1, itemCount - 50); j--) {
                    LiveChatMessage cachedMessage = adapter.items.get(j);
                    if (cachedMessage.getUuid().equals(chatMessage.getUuid())) {
                        alreadyThere = true;
                        adapter.items.set(j, chatMessage);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (!alreadyThere) {
                    LiveMeetupActivity.addIncomingMessage(activity, chatMessage);
                }
            }
        });
    }
}
