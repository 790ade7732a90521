/*
 * Watches edits to the chat message box and shows the given view on each change. It enables the
 * send button with its normal icon only when the text has non-whitespace content; otherwise the
 * button is disabled and shows the disabled icon.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.chat.ChatActivity;

public class ChatInputTextWatcher implements TextWatcher {
    public final ChatActivity activity;
    public final View view;

    public ChatInputTextWatcher(ChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the activity's message box rather than s, so this watcher is meant to be attached
        // to that box.
        String currText = ChatActivity.accessMessageEditText(activity).getText().toString();
        view.setVisibility(View.VISIBLE);
        // trim removes surrounding whitespace, so text like "   " has length 0 and keeps send
        // disabled.
        if (currText.trim().length() < 1) {
            ChatActivity.accessSendButton(activity).setEnabled(false);
            ChatActivity.accessSendButton(activity).setImageResource(R.drawable.footer_chat_send_disabled);
        } else {
            ChatActivity.accessSendButton(activity).setEnabled(true);
            ChatActivity.accessSendButton(activity).setImageResource(R.drawable.footer_chat_send_normal);
        }
    }
}
