package app.account.listeners;

import android.view.View;

/**
 * Handles the Cancel button: it calls clearSelection so the subclass can reset its state, then
 * dismisses the dialog.
 */
public class CancelBirthdateClickListener implements View.OnClickListener {

    public final BirthdateDialog dialog;

    public CancelBirthdateClickListener(BirthdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clearSelection();
        dialog.dismiss();
    }
}
