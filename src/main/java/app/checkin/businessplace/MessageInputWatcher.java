/*
 * Keeps the send button and the remaining-character counter in step with the message input after
 * every edit. Length is measured on the trimmed text, so input of only spaces counts as empty.
 */
package app.checkin.businessplace;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class MessageInputWatcher implements TextWatcher {

    private final BusinessPlaceActivity activity;

    public MessageInputWatcher(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the activity's messageInput field, not the Editable passed in, so the result
        // reflects that field's current text.
        int textLength = activity.messageInput.getText().toString().trim().length();

        // There are three states: empty disables sending, up to characterLimit enables it, and
        // anything over the limit disables it and turns the counter red.
        if (textLength == 0) {
            activity.charLimitView.setTextColor(Color.parseColor("#ff888888"));
            activity.sendButton.setEnabled(false);
            activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        } else if (textLength <= activity.characterLimit) {
            activity.charLimitView.setTextColor(Color.parseColor("#ff888888"));
            activity.sendButton.setEnabled(true);
            activity.sendButton.setImageResource(R.drawable.footer_chat_send_normal);
        } else {
            activity.charLimitView.setTextColor(Color.RED);
            activity.sendButton.setEnabled(false);
            activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        }

        // The counter shows the limit minus the length and goes negative past the limit: with a
        // limit of 200 and 205 trimmed characters it shows -5.
        activity.charLimitView.setText(String.valueOf(activity.characterLimit - textLength));
    }
}
