/*
 * Reacts to the socket's typing-stop event by hiding the chat's typing indicator. The change is
 * posted to the UI thread because socket callbacks arrive on another thread.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

public class ChatTypingStopListener implements Emitter.Listener {
    public final ChatActivity activity;

    public ChatTypingStopListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void call(Object... args) {
        activity.runOnUiThread(() -> {
            ChatActivity.accessSetTypingIndicatorVisible(activity, false);
        });
    }
}
