package app.account.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.account.NotifyCommunityActivity;

/**
 * Keeps the character counter and the send button of NotifyCommunityActivity in step with the
 * message text. It shows the characters left and enables the button only when the text is
 * non-empty and within characterLimit.
 */
public class NotifyTextWatcher implements TextWatcher {

    public final NotifyCommunityActivity activity;

    public NotifyTextWatcher(NotifyCommunityActivity activity) {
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
        boolean isDirty = false;
        // Characters left, counting whitespace. Example with a limit of 140: 150 characters gives
        // -10, shown in red with the button disabled; 0 characters gives 140, which also disables
        // it.
        int charactersLeft = activity.characterLimit - s.length();

        activity.characterLimitText.setText(Integer.toString(charactersLeft));
        // charactersLeft equals the limit only when the text is empty.
        if (charactersLeft != activity.characterLimit) {
            if (charactersLeft >= 0) {
                activity.characterLimitText.setTextColor(Color.parseColor("#ff888888"));
            } else {
                activity.characterLimitText.setTextColor(Color.RED);
                isDirty = true;
            }
        } else {
            isDirty = true;
        }
        // isDirty here means the button must be disabled: empty or over-limit text.
        if (isDirty) {
            activity.updateButton.setAlpha(0.5f);
            activity.updateButton.setSelected(false);
            activity.updateButton.setEnabled(false);
        } else {
            activity.updateButton.setAlpha(1.0f);
            activity.updateButton.setEnabled(true);
            activity.updateButton.setSelected(true);
            activity.updateButton.setEnabled(true);
        }
    }
}
