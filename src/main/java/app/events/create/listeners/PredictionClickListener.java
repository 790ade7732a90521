/*
 * On a tap in the suggestions list, reads the reference string of the prediction at that position
 * and passes it to the picker's fetchSuggestions. The position indexes the picker's suggestions
 * array directly, so the list must be showing that same array.
 */
package app.events.create.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.events.create.LocationPickerActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class PredictionClickListener implements AdapterView.OnItemClickListener {
    public final LocationPickerActivity activity;

    public PredictionClickListener(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject jsonObject = (JsonObject) activity.suggestions.get(position);
        String reference = ((JsonPrimitive) jsonObject.get("reference")).getAsString();
        activity.fetchSuggestions(reference);
    }
}
