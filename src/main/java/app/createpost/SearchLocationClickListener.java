/*
 * Logs an analytics event with category CREATE_POST and action SEARCH_LOCATION, then opens
 * SearchLocationActivity for a result. The event is sent before the launch. startActivityForResult
 * delivers the outcome to the host's onActivityResult under request code 80, so any handling of
 * the chosen place there must match that code.
 */
package app.createpost;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.create.SearchLocationActivity;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class SearchLocationClickListener implements View.OnClickListener {
    private final CreatePostActivity host;

    public SearchLocationClickListener(CreatePostActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        Tracker tracker = ((FenrozaApp) host.getApplication()).getTracker();
        HitBuilder<EventBuilder> builder = new EventBuilder();
        builder.set("&ec", "CREATE_POST");
        builder.set("&ea", "SEARCH_LOCATION");
        tracker.send(builder.build());


        Intent intent = new Intent(host, SearchLocationActivity.class);
        host.startActivityForResult(intent, 80);
    }
}
