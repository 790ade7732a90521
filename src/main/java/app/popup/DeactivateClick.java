/*
 * Handles the deactivate dialog's Yes button as a two-step action.
 */
package app.popup;

import android.view.View;
import android.widget.Toast;

public class DeactivateClick implements View.OnClickListener {
    public final DeactivateDialog dialog;

    public DeactivateClick(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Second press: the request is sent once, then this view and both dialog buttons are
        // disabled and the user is told it takes effect in 48 hours.
        if (DeactivateDialog.isConfirmed(this.dialog)) {
            view.setEnabled(false);
            DeactivateDialog.deactivateAccount(this.dialog);
            DeactivateDialog.getYesButton(this.dialog).setEnabled(false);
            DeactivateDialog.getNoButton(this.dialog).setEnabled(false);
            Toast
                    .makeText(
                            this.dialog.getContext(),
                            "Your account will be deactivated in 48 hours", Toast.LENGTH_LONG)
                    .show();
        } else {
            // First press only marks the dialog confirmed and redraws it; no request is sent yet.
            DeactivateDialog.setConfirmed(this.dialog, true);
            DeactivateDialog.refreshView(this.dialog);
        }
    }
}
