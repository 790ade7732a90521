/*
 * On click, logs a CREATE_POST / CHANGE_TOPIC analytics event through the app-wide tracker, then
 * reopens the create-post popup on the owning activity.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class ChangeTopicClickListener implements View.OnClickListener {

  public final CreatePostActivity activity;

  public ChangeTopicClickListener(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // Requires the application object to be a FenrozaApp, because the tracker comes from there.
    Tracker tracker = ((FenrozaApp)this.activity.getApplication()).getTracker();
    HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
    eventBuilder.set("&ec", "CREATE_POST");
    eventBuilder.set("&ea", "CHANGE_TOPIC");
    tracker.send(eventBuilder.build());
    // The event is sent before the popup opens.
    CreatePostActivity.showCreatePostPopup(this.activity);
  }
}
