/*
 * Runs a nearby-places search with the trimmed search text when the keyboard's Done action is
 * pressed, and consumes that action. Any other action returns false so default handling proceeds.
 */
package app.events.create.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final LocationPickerActivity activity;

    public SearchEditorActionListener(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.searchNearbyPlaces(activity.searchView.getText().toString().trim());
            return true;
        }
        return false;
    }
}
