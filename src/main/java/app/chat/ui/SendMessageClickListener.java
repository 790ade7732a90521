/*
 * Sends the chat message on tap, but returns early when the box is empty or holds only whitespace.
 * For example, "  " trims to empty and nothing is sent.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

public class SendMessageClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public SendMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(ChatActivity.accessMessageEditText(activity).getText().toString().trim().isEmpty()) {
            return;
        }
        ChatActivity.accessSendMessage(activity);
    }
}
