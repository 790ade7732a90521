/*
 * Handles the socket's disconnect event by posting a task onto the chat activity's UI thread
 * through runOnUiThread.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

public class ChatSocketDisconnectListener implements Emitter.Listener {
    public final ChatActivity activity;

    public ChatSocketDisconnectListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void call(Object... args) {
        activity.runOnUiThread(() -> {
        });
    }
}
