package app.chat.listeners;

import g.c.c.a_2;

public class NoOpListener2 implements a_2.a_3{
    public NoOpListener2(MessageSummaryView host) {
    }

    @Override
    public void a(Object... args) {
        // NO-OP
    }
}
