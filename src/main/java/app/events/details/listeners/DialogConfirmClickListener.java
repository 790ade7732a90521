/*
 * Confirm button of the delete dialog: a click starts the event deletion on the detail activity
 * first and only then dismisses the dialog it was built with.
 */
package app.events.details.listeners;

import android.app.Dialog;
import android.view.View;

import com.fenroza.app.features.events.details.EventDetailActivity;

public class DialogConfirmClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;
    public final Dialog dialog;
    public DialogConfirmClickListener(EventDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        EventDetailActivity.deleteEvent(activity);
        dialog.dismiss();
    }
}
