package app.events.create.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.events.create.CreateEventActivity;

/**
 * Keeps the typed location in locationAddress and rechecks the create button after each edit.
 */
public class LocationTextWatcher implements TextWatcher {

    public final CreateEventActivity activity;

    public LocationTextWatcher(CreateEventActivity activity) {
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
        activity.locationAddress = s.toString();
        activity.validateAndUpdateButton();
    }
}
