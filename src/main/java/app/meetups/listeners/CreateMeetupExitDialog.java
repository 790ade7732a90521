/*
 * Confirmation dialog for leaving meetup creation: a yes answer finishes the given activity, and a
 * no answer leaves it open.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.popup.YesNoDialog;

public class CreateMeetupExitDialog extends YesNoDialog {
    /**
     * Kept so onYes can close this screen; the context given to the super constructor is separate
     * from it.
     */
    public final CreateMeetupActivity activity;

    public CreateMeetupExitDialog(final CreateMeetupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onYes() {
        activity.finish();
    }

    @Override
    public void onNo() {
        // Nothing to do
    }
}
