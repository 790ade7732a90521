/*
 * Socket listener for edited chat messages: on the UI thread it parses the payload, ignores other
 * rooms and messages without a UUID, and updates the matching entry in the chat adapter.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.model2.LiveChatMessage;
import app.session.UserPrefs;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class ChatMessageUpdateListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public ChatMessageUpdateListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // Socket events may arrive off the main thread, and the adapter list and views must be
        // changed on the UI thread.
        this.activity.runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];
            LiveChatMessage updatedMessage = new LiveChatMessage(data);
            if (LiveMeetupActivity.getRoomId(this.activity).equals(updatedMessage.getRoomId())) {
                // An empty UUID cannot identify a shown message, so such updates are skipped.
                if (updatedMessage.getUuid().length() > 0) {
                    MeetupChatAdapter adapter = LiveMeetupActivity.getMessagesAdapter(this.activity);
                    int tempIndex = 0;
                    // Linear scan by UUID. Only the first match is changed before the method
                    // returns, and if nothing matches, the update is dropped without a refresh.
                    while (tempIndex < adapter.items.size()) {
                        if (adapter.items.get(tempIndex).getUuid().equals(updatedMessage.getUuid())) {
                            // Own messages are dropped, others are replaced in place
                            if (UserPrefs.isCurrentUser(updatedMessage.getFromUserId())) {
                                adapter.items.remove(tempIndex);
                            } else {
                                adapter.items.set(tempIndex, updatedMessage);
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        tempIndex++;
                    }
                }
            }
        });
    }
}
