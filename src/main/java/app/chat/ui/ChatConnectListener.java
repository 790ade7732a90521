/*
 * Reacts to the socket's connect event by having the chat activity join the chat. The work is
 * posted to the UI thread because socket callbacks arrive on another thread.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

public class ChatConnectListener implements Emitter.Listener {
    public final ChatActivity activity;

    public ChatConnectListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void call(final Object... args) {
        activity.runOnUiThread(() -> {
            ChatActivity.accessJoinChat(activity);
        });
    }

}
