/*
 * Starts the location permission check on CreatePostActivity, then sends one analytics event
 * through the application's Tracker.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class EnableLocationClickListener implements View.OnClickListener {
    private final CreatePostActivity host;

    public EnableLocationClickListener(CreatePostActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        host.checkLocationPermission(true);

        Tracker tracker = ((FenrozaApp) host.getApplication()).getTracker();
        HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
        // &ec and &ea are the Measurement Protocol keys for event category and action, so this
        // sends category CREATE_POST with action ENABLE_LOCATION.
        eventBuilder.set("&ec", "CREATE_POST");
        eventBuilder.set("&ea", "ENABLE_LOCATION");
        tracker.send(eventBuilder.build());

    }
}
