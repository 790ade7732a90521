/*
 * Starts a nearby-places search on every text change, using the trimmed text read from the
 * picker's search box rather than the changed sequence passed in.
 */
package app.events.create.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class SearchTextWatcher implements TextWatcher {

    public final LocationPickerActivity activity;

    public SearchTextWatcher(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchNearbyPlaces(activity.searchView.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
