/*
 * Dismiss button for a dialog: a click only closes the given dialog and takes no other action on
 * the activity.
 */
package app.events.details.listeners;

import android.app.Dialog;
import android.view.View;

import com.fenroza.app.features.events.details.EventDetailActivity;

public class DialogDismissClickListener implements View.OnClickListener { 
    public final Dialog dialog;
    public DialogDismissClickListener(EventDetailActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
