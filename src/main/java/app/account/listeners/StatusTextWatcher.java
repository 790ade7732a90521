package app.account.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenroza.app.features.account.UpdateUserStatusActivity;

/**
 * Keeps the character counter and update button of UpdateUserStatusActivity in step with the
 * status text. The button is enabled only when the text has some non-whitespace character and fits
 * within characterLimit.
 */
public class StatusTextWatcher implements TextWatcher {

    public final UpdateUserStatusActivity activity;

    public StatusTextWatcher(UpdateUserStatusActivity activity) {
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
        boolean shouldCheckState = false;
        // Characters left, counting whitespace. Example with a limit of 100: "   " leaves 97, gray
        // but disabled because its trimmed length is 0; 120 characters leaves -20, red and
        // disabled.
        int charactersLeft = activity.characterLimit - s.length();

        activity.characterLimitText.setText(Integer.toString(charactersLeft));
        // charactersLeft equals the limit only for empty text, which disables the button without
        // recoloring the counter.
        if (charactersLeft != activity.characterLimit) {
            if (charactersLeft < 0) {
                activity.characterLimitText.setTextColor(Color.RED);
                shouldCheckState = true;
            } else  if (TextUtils.getTrimmedLength(s) != 0) {
                activity.characterLimitText.setTextColor(Color.parseColor("#888888"));
            } else {
                activity.characterLimitText.setTextColor(Color.parseColor("#888888"));
                shouldCheckState = true;
            }
        } else {
            shouldCheckState = true;
        }
        // shouldCheckState here means the button must be disabled.
        if (shouldCheckState) {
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
