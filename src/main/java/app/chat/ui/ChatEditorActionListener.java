/*
 * Sends the chat message when the enter key goes down in the message field, handing the press to
 * the activity's send method.
 */
package app.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.chat.ChatActivity;

public class ChatEditorActionListener implements TextView.OnEditorActionListener {
    public final ChatActivity activity;

    public ChatEditorActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_NULL
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ChatActivity.accessSendMessage(this.activity);
        }
        // Returning false leaves the event unconsumed, so default handling still runs.
        return false;
    }
}
