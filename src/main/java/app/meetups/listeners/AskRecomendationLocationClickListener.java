/*
 * Opens the location picker from the recommendation screen when the attached view is clicked.
 */
package app.meetups.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationLocationClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskRecomendationLocationClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        intent.putExtra("location_type", 13);
        // The picked location comes back through the activity's onActivityResult under request
        // code 80, so that handler has to check the same code.
        activity.startActivityForResult(intent, 80);
    }
}
