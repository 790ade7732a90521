/*
 * Dialog shown by EventMetaLoadCallback for access errors. Pressing okay first starts the events
 * list when the activity was opened by a deep link, then finishes the activity without a
 * transition animation.
 */
package app.events.details.listeners;

import android.content.Context;
import android.content.Intent;

import app.popup.OkayGotItDialog;
import com.fenroza.app.features.events.EventsListActivty;

public class EventsRedirectPopup extends OkayGotItDialog {
    public final EventMetaLoadCallback owner;

    public EventsRedirectPopup(EventMetaLoadCallback owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOkay() {
        if (this.owner.activity.hasDeepLink) {
            this.owner.activity.startActivity(new Intent(this.owner.activity, EventsListActivty.class));
        }
        this.owner.activity.finish();
        this.owner.activity.overridePendingTransition(0, 0);
    }
}
