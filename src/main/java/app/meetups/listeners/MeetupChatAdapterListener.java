/*
 * Selection listener handed to every chat bubble, holding a final reference to the adapter whose
 * selection it serves.
 */
package app.meetups.listeners;

import app.meetups.chat.items.SelectableMessageItem;

public class MeetupChatAdapterListener implements SelectableMessageItem.SelectionListener {

    public final MeetupChatAdapter adapter;

    public MeetupChatAdapterListener(MeetupChatAdapter adapter) {
        this.adapter = adapter;
    }
}
