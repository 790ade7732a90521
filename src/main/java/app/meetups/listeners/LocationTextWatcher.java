package app.meetups.listeners;

import android.text.Editable;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.image.SimpleTextWatcher;

/**
 * Rechecks the submit buttons after each edit of the location field, whose length (4 to 40
 * characters) counts in apartment mode.
 */
public class LocationTextWatcher extends SimpleTextWatcher {

    public final CreateMeetupActivity activity;

    public LocationTextWatcher(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
