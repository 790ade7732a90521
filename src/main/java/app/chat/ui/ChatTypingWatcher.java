/*
 * Throttles typing notifications from the chat input. The first change while unblocked emits a
 * "typing" socket event and sets a flag on the activity. A delayed task clears the flag three
 * seconds later, so at most one event goes out per window. Emptying the field sends a stop-typing
 * signal instead.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.chat.ChatActivity;

import app.session.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypingWatcher implements TextWatcher {
    public final ChatActivity activity;

    public ChatTypingWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The footer flag is the throttle; it is set before emitting so that changes within the
        // window skip this block.
        if (!ChatActivity.accessIsBlocked(this.activity) && !ChatActivity.accessFooterLayoutChanged(this.activity)) {
            ChatActivity.accessSetFooterLayoutChanged(this.activity, true);
            JSONObject data = new JSONObject();
            try {
                data.put("room_id", ChatActivity.accessRoomId(this.activity));
                data.put("from_user_id", UserPrefs.getUserId());
                data.put("to_user_id", ChatActivity.accessRecipientId(this.activity));
                data.put("from_user_image", UserPrefs.getProfilePicture());
                data.put("blocked", ChatActivity.accessIsBlocked(this.activity));
                // With no socket, the event is skipped, but the flag and the timer still run.
                if (ChatActivity.accessSocket(this.activity) != null) {
                    ChatActivity.accessSocket(this.activity).emit("typing", data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Allow the next typing event to be sent after 3 seconds
            ChatActivity.accessMessageEditText(this.activity).postDelayed(() -> {
                ChatActivity.accessSetFooterLayoutChanged(this.activity, false);
            }, 3000);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field itself is checked rather than s; for example, deleting the last character
        // while unblocked counts as stopping.
        if (ChatActivity.accessMessageEditText(this.activity).getText().length() == 0 && !ChatActivity.accessIsBlocked(this.activity)) {
            ChatActivity.accessSendStopTyping(this.activity);
        }
    }
}
