package app.account.listeners;

import android.text.Editable;

import com.fenroza.app.features.account.GetApartmentDetails;

import app.image.SimpleTextWatcher;

/**
 * Rechecks Next when the tower field changes, which happens when a tower is picked from the list.
 */
public class TowerDataWatcher extends SimpleTextWatcher {

    public final GetApartmentDetails details;

    public TowerDataWatcher(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        GetApartmentDetails.refreshNextButton(details);
    }
}
