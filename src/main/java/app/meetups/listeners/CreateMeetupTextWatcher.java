/*
 * Updates the remaining-character counter of the create-meetup screen after every text change,
 * then re-evaluates the submit buttons; only afterTextChanged does work, and the other two
 * callbacks are empty.
 */
package app.meetups.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupTextWatcher implements TextWatcher {

    public final CreateMeetupActivity activity;

    public CreateMeetupTextWatcher(CreateMeetupActivity activity) {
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
        // Remaining characters, negative once the text is over the limit, e.g. charLimit 140
        // with 150 typed shows -10.
        int allowed = activity.charLimit - s.length();
        activity.charLimitText.setText(String.valueOf(allowed));
        if (allowed < 0) {
            activity.charLimitText.setTextColor(Color.RED);
        } else {
            // Within the limit, including exactly zero left, the counter turns grey again, undoing
            // the red once the text shrinks back.
            activity.charLimitText.setTextColor(Color.parseColor("#888888"));
        }
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
