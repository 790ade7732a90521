package app.chat.listeners;

import g.c.c.a_2;

public class NoOpListener implements a_2.a_3{
    public NoOpListener(MessageSummaryView host) {
    }

    @Override
    public void a(Object... args) {

    }
}
