package app.events.create.listeners;

import android.text.Editable;

import com.fenroza.app.features.events.create.CreateEventActivity;

import app.image.SimpleTextWatcher;

/**
 * Keeps the typed location in locationAddress and rechecks the create button after each edit.
 */
public class LocationTextWatcher extends SimpleTextWatcher {

    public final CreateEventActivity activity;

    public LocationTextWatcher(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.locationAddress = s.toString();
        activity.validateAndUpdateButton();
    }
}
