package app.meetups.listeners;

import android.text.Editable;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.image.SimpleTextWatcher;

/**
 * Apartment mode only: shows how many of the 40 allowed location characters are left.
 */
public class ApartmentLocationTextWatcher extends SimpleTextWatcher {

    /**
     * The same cap as the length filter set on the location field in apartment mode.
     */
    public static final int MAX_LENGTH = 40;

    public final CreateMeetupActivity activity;

    public ApartmentLocationTextWatcher(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.tvMeetupLocationCharLimit != null) {
            activity.tvMeetupLocationCharLimit.setText(String.valueOf(MAX_LENGTH - s.length()));
        }
    }
}
