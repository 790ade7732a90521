/*
 * Negative-button handler: dismisses the given dialog first, then calls onSecondary, so the
 * callback runs with the dialog already closed.
 */
package app.popup;

import android.app.Dialog;
import android.view.View;

public class NegativeDialogClick implements View.OnClickListener {
    public final DialogActions callbacks;
    public final Dialog dialog;

    public NegativeDialogClick(DialogActions dialogActions, Dialog dialog) {
        this.callbacks = dialogActions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.callbacks.onSecondary();
    }
}
