package app.meetups.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

/**
 * Rechecks the submit buttons after each edit of the location field, whose length (4 to 40
 * characters) counts in apartment mode.
 */
public class LocationTextWatcher implements TextWatcher {

    public final CreateMeetupActivity activity;

    public LocationTextWatcher(CreateMeetupActivity activity) {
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
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
