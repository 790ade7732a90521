/*
 * Watches the activity-title field. After each edit it shows how many characters remain before
 * maxLength in the counter label, and once the edit is applied it asks the creation screen to
 * re-validate its create button.
 */
package app.events.create.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenroza.app.features.events.create.CreateEventActivity;

/**
 * To update title length count
 */
public class ActivityTitleWatcher implements TextWatcher {

    public final int maxLength;
    public final TextView counterView;
    public final CreateEventActivity activity;

    public ActivityTitleWatcher(
            final CreateEventActivity activity,
            final int maxLength,
            final TextView counterView
    ) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Goes negative when the text is longer than the limit; for example, a limit of 50 with 53
        // characters shows (-3).
        int remaining = maxLength - s.length();
        counterView.setText("WHAT'S THE ACTIVITY (" + Integer.toString(remaining) + ")");
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.validateAndUpdateButton();
    }
}
