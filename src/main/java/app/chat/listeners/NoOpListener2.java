package app.chat.listeners;

import io.socket.emitter.Emitter;

/**
 * Socket listener that takes no action for any event passed to it.
 */
public class NoOpListener2 implements Emitter.Listener{
    public NoOpListener2(MessageSummaryView host) {
    }

    @Override
    public void call(Object... args) {
        // NO-OP
    }
}
