package app.chat.listeners;

import io.socket.emitter.Emitter;

/**
 * Socket listener that ignores every event it receives.
 */
public class NoOpListener implements Emitter.Listener{
    public NoOpListener(MessageSummaryView host) {
    }

    @Override
    public void call(Object... args) {

    }
}
