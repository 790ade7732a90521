/*
 * Gives keyboard focus to the chat screen's message input when run, and FocusOnClickListener posts
 * it after a delay.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

public class FocusInputRunnable implements Runnable {
    public final FocusOnClickListener owner;

    public FocusInputRunnable(FocusOnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChatActivity.accessMessageEditText(owner.activity).requestFocus();
    }
}
