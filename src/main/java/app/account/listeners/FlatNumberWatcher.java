/*
 * Links text edits to GetApartmentDetails: the watcher keeps the details instance it was built
 * with and hands it to the static refreshNextButton helper on every edit.
 */
package app.account.listeners;

import android.text.Editable;

import com.fenroza.app.features.account.GetApartmentDetails;

import app.image.SimpleTextWatcher;

/**
 * Rechecks Next after each edit of the flat number.
 */
public class FlatNumberWatcher extends SimpleTextWatcher {

    public final GetApartmentDetails details;

    public FlatNumberWatcher(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The Editable argument is not read; only the stored details instance is passed on.
        GetApartmentDetails.refreshNextButton(details);
    }
}
