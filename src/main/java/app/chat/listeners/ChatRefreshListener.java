/*
 * Socket listener that, on any event, makes the host rejoin its summary by calling joinSummary.
 */
package app.chat.listeners;

import io.socket.emitter.Emitter;

public class ChatRefreshListener implements Emitter.Listener{
    public final MessageSummaryView host;

    public ChatRefreshListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void call(Object... args) {
        host.joinSummary();
    }
}
