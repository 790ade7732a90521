/*
 * Item click listener for place suggestions that looks up the clicked row's reference in the
 * helper's predictions list and starts a details task for it.
 */
package app.events.create.listeners;

import android.view.View;
import android.widget.AdapterView;

public class SuggestionClickListener implements AdapterView.OnItemClickListener {
    public final PlaceSearchHelper owner;

    public SuggestionClickListener(PlaceSearchHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the clicked view, so it must index the same list that the
        // current adapter was built from.
        int clickedPosition = parent.getPositionForView(view);
        owner.new DetailsTask().execute(
                new String[]{owner.predictions.get(clickedPosition).get("reference")});
    }
}
