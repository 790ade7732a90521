package app.meetups.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

/**
 * Apartment mode only: shows how many of the 40 allowed location characters are left.
 */
public class ApartmentLocationTextWatcher implements TextWatcher {

    /**
     * The same cap as the length filter set on the location field in apartment mode.
     */
    public static final int MAX_LENGTH = 40;

    public final CreateMeetupActivity activity;

    public ApartmentLocationTextWatcher(CreateMeetupActivity activity) {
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
        if (activity.tvMeetupLocationCharLimit != null) {
            activity.tvMeetupLocationCharLimit.setText(String.valueOf(MAX_LENGTH - s.length()));
        }
    }
}
