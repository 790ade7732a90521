package app.chat.listeners;

import g.c.c.a_2;

public class ChatRefreshListener implements a_2.a_3{
    public final MessageSummaryView host;

    public ChatRefreshListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void a(Object... args) {
        // Every event, whatever its arguments, rejoins the summary.
        MessageSummaryView.joinSummaryFor(host);
    }
}
