package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

public final class ChatTagLogger implements Runnable {

    public static final ChatTagLogger instance = new ChatTagLogger();

    @Override
    public final void run() {
        String tag = ChatActivity.TAG;
    }

    private ChatTagLogger() {
    }
}
