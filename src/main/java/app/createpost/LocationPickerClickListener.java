/*
 * Click handler that records an analytics event for a location search and then opens the location
 * picker, expecting a result back in the recommendation post activity.
 */
package app.createpost;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LocationPickerClickListener implements View.OnClickListener {

    public final CreatePostRecoActivity activity;

    public LocationPickerClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Google_analytics
        Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
        HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
        // Category and action are set through the raw parameter keys &ec and &ea, so the hit is an
        // event with category CREATE_POST and action SEARCH_LOCATION.
        eventBuilder.set("&ec", "CREATE_POST");
        eventBuilder.set("&ea", "SEARCH_LOCATION");
        tracker.send(eventBuilder.build());

        Intent intent = new Intent(activity, LocationPickerActivity.class);
        // The picker's reply arrives in the activity's onActivityResult with request code 80, so
        // any code that handles that reply must test for the same number.
        activity.startActivityForResult(intent, 80);
    }
}
