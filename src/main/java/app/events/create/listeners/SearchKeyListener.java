/*
 * On the Enter key's down event, searches nearby places for the trimmed search text, then resets
 * the search and consumes the key. Up events and other keys pass through unhandled.
 */
package app.events.create.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class SearchKeyListener implements View.OnKeyListener {

    public final LocationPickerActivity activity;

    public SearchKeyListener(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)) {
            activity.searchNearbyPlaces(activity.searchView.getText().toString().trim());
            activity.resetSearch();
            return true;
        }
        return false;
    }
}
