/*
 * Keeps the send button in step with the chat input: after each edit the button is shown, and it
 * is enabled with its normal icon only when the text holds a non-whitespace character.
 */
package app.meetups.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class ChatInputWatcher implements TextWatcher {
    public final LiveMeetupActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        String message = this.activity.chatEditText.getText().toString();
        // The send action view is made visible on every change, even when the text becomes empty.
        this.activity.sendActionButtonView.setVisibility(View.VISIBLE);
        // Because of the trim, input of only spaces or newlines, such as '   ', counts as empty
        // and disables sending.
        if (message.trim().length() < 1) {
            this.activity.sendButton.setEnabled(false);
            this.activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        } else {
            this.activity.sendButton.setEnabled(true);
            this.activity.sendButton.setImageResource(R.drawable.footer_chat_send_normal);
        }
    }

    public ChatInputWatcher(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
