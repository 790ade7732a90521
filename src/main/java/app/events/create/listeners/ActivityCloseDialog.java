/*
 * Yes/no confirmation dialog for leaving the event-creation screen: answering yes finishes the
 * held activity, while answering no does nothing and leaves the screen open.
 */
package app.events.create.listeners;

import android.content.Context;

import app.popup.YesNoDialog;
import com.fenroza.app.features.events.create.CreateEventActivity;

public class ActivityCloseDialog extends YesNoDialog {
    public final CreateEventActivity activity;

    public ActivityCloseDialog(CreateEventActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onYes() {
        activity.finish();
    }

    @Override
    public void onNo() {
    }
}
