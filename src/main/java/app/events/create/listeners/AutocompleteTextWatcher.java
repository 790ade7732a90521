/*
 * Text watcher that starts a new place-autocomplete lookup on every text change, giving the
 * current full text to a fresh task from the owning PlaceSearchHelper; the before and after hooks
 * do nothing.
 */
package app.events.create.listeners;

import android.text.Editable;
import android.text.TextWatcher;

public class AutocompleteTextWatcher implements TextWatcher {
    public final PlaceSearchHelper owner;

    public AutocompleteTextWatcher(PlaceSearchHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        owner.new AutocompleteTask().execute(new String[]{charSequence.toString()});
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
